/*
 * Frame layout measured with the width spec for both dimensions, so its height follows its width
 * constraint.
 */
package com.obnevel.app.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareHFrameLayout(context: Context, attributeSet: AttributeSet)
    : FrameLayout(context, attributeSet) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
