/*
 * Image button that runs preClickListener, if set, before the listener passed to
 * setOnClickListener; the pre-listener is read at click time.
 */
package com.obnevel.app.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

open class MultiListenerImageButton(context: Context, attrs: AttributeSet?) :
    ImageButton(context, attrs) {

    var preClickListener: OnClickListener? = null

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { view ->
            preClickListener?.run { onClick(view) }
            l?.run { onClick(view) }
        }
    }
}
