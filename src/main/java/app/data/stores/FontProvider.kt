package app.data.stores

import android.content.Context
import android.graphics.Typeface
import com.obnevel.R

/** The app's typefaces from its font assets: accents and numbers semibold, labels medium. */
class FontProvider(private val context: Context) {

    private val semibold: Typeface by lazy { load(R.string.font_semibold) }
    private val medium: Typeface by lazy { load(R.string.font_medium) }

    private fun load(pathRes: Int): Typeface =
        Typeface.createFromAsset(context.assets, context.getString(pathRes))

    fun accentTypeface(): Typeface = semibold

    fun labelTypeface(): Typeface = medium

    fun numberTypeface(): Typeface = semibold
}
