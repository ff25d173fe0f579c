/*
 * Text view that exposes its text color for a null state set, falling back to red when no entry
 * matches.
 */
package com.obnevel.app.presentation.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

open class AnimationFriendlyTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    val textColor
        get() = textColors.getColorForState(null, Color.RED)
}
