/*
 * Image button whose tintColor recolors its image: setting the color stores it and applies a
 * SRC_ATOP color filter. The constructor reads the first styled attribute as the initial tint and
 * keeps white when that attribute is absent.
 */
package com.obnevel.app.presentation.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.ImageButton
import app.ui.attributes.StyleableAttributes

open class AnimationFriendlyImageButton(context: Context, attrs: AttributeSet?) : ImageButton(context, attrs) {

    var tintColor = Color.WHITE
        set(value) {
            field = value
            colorFilter = PorterDuffColorFilter(value, PorterDuff.Mode.SRC_ATOP)
        }

    init {
        context.obtainStyledAttributes(attrs, StyleableAttributes.imageButtonAttrs)?.run {
            tintColor = getColor(0, tintColor)
            recycle()
        }
    }
}
