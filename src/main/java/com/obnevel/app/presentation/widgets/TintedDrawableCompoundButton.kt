/*
 * Compound button that tints its four compound drawables with one color and can change its checked
 * state without firing its listener. Setting customDrawableColor mutates each drawable, applies a
 * SRC_ATOP filter and reinstalls the drawables at their intrinsic bounds; the constructor seeds
 * that color from styled attributes. setOnCheckedChangeListener keeps its own copy of the
 * listener, so setCheckedWithoutEvent can detach it, set the state and reattach it.
 */
package com.obnevel.app.presentation.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.CompoundButton
import app.ui.attributes.StyleableAttributes

open class TintedDrawableCompoundButton(context: Context, attrs: AttributeSet?)
    : CompoundButton(context, attrs) {

    private var checkedChangeListener: OnCheckedChangeListener? = null

    var customDrawableColor: Int = Color.WHITE
        set(value) {
            field = value
            // mutate keeps the filter from reaching other users of the same drawable, and empty
            // slots stay null.
            val drawableList = compoundDrawables.map { drawable ->
                drawable?.mutate()?.apply {
                    colorFilter = PorterDuffColorFilter(value, PorterDuff.Mode.SRC_ATOP)
                }
            }
            setCompoundDrawablesWithIntrinsicBounds(
                drawableList[0], drawableList[1], drawableList[2], drawableList[3]
            )
        }

    init {
        context.obtainStyledAttributes(attrs, StyleableAttributes.tintedDrawableAttrs)?.run {
            customDrawableColor = getColor(0, customDrawableColor)
            recycle()
        }
    }

    fun getTextColor() = textColors.getColorForState(null, Color.RED)

    fun setCheckedWithoutEvent(value: Boolean) {
        super.setOnCheckedChangeListener(null)
        isChecked = value
        super.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
        super.setOnCheckedChangeListener(listener)
    }
}
