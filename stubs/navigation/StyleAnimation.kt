/*
 * Stand-in for the screen navigation library (not served by any registry): a dialog animation
 * given as a window-animation style.
 */
package animation

import android.app.Dialog

/** Sets [styleRes] (a style with windowEnterAnimation/windowExitAnimation) on a dialog's window. */
class StyleAnimation(private val styleRes: Int) {
    fun applyTo(dialog: Dialog) {
        dialog.window?.setWindowAnimations(styleRes)
    }
}
