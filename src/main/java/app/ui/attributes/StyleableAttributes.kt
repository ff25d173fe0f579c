package app.ui.attributes

import com.obnevel.R

/**
 * The attribute sets the custom widgets read (res/values/attrs.xml); each widget reads them by
 * index in declaration order.
 */
object StyleableAttributes {
    val imageButtonAttrs: IntArray = R.styleable.AnimationFriendlyImageButton
    val tintedDrawableAttrs: IntArray = R.styleable.TintedDrawableCompoundButton
    val circularProgressAttrs: IntArray = R.styleable.CircularProgressView
}
