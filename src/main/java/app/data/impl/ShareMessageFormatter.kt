/*
 * Builds share labels from string resources: one for a single numbered item, one for a total
 * count.
 */
package app.data.impl

import android.content.res.Resources
import app.sorting.LabelFormatter
import com.obnevel.R

internal class ShareMessageFormatter(private val resources: Resources) : LabelFormatter {
    /**
     * Strips leading non-letter characters before the first ASCII letter, so "12. Rome" becomes
     * "Rome"; a title with no letters stays unchanged.
     */
    private val titlePattern = "^[^a-zA-Z]+(?=[a-zA-Z])".toRegex()
    override fun formatLabel(
        tourTitle: String, index: Int, total: Int
    ): String = resources.getString(
        R.string.share_one, tourTitle.replace(titlePattern, ""), index, total
    )

    override fun getLabel(count: Int): String = resources.getString(
        R.string.share_all, count
    )
}
