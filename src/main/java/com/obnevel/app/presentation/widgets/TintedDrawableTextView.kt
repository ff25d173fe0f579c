/*
 * Tinted compound button that cannot be checked: it always reports unchecked and ignores
 * setChecked and toggle.
 */
package com.obnevel.app.presentation.widgets

import android.content.Context
import android.util.AttributeSet

class TintedDrawableTextView(context: Context, attrs: AttributeSet?) :
    TintedDrawableCompoundButton(context, attrs) {

    override fun isChecked(): Boolean = false

    override fun setChecked(value: Boolean) { }

    override fun toggle() { }
}
