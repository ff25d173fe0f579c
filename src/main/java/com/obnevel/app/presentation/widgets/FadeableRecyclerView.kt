/*
 * Recycler view whose fading edges reach the view's outer bounds instead of stopping at its
 * padding. With offsets required, the top offset cancels paddingTop and the bottom offset adds
 * paddingBottom.
 */
package com.obnevel.app.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadeableRecyclerView
@JvmOverloads
constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : RecyclerView(context, attributeSet, defStyle) {

    override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }

}
