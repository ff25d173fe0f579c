/*
 * Tinted compound button that behaves like a radio button: toggle only checks it and never
 * unchecks it.
 */
package com.obnevel.app.presentation.widgets

import android.content.Context
import android.util.AttributeSet

class TintedDrawableRadioButton(context: Context, attrs: AttributeSet?)
    : TintedDrawableCompoundButton(context, attrs) {

    override fun toggle() {
        if (!isChecked) {
            super.toggle()
        }
    }
}
