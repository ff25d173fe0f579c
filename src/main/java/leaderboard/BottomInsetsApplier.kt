/*
 * Pads a view's bottom by its initial bottom padding plus the window's bottom system inset,
 * leaving left, top and right padding as they are.
 */
package leaderboard

import android.view.View
import android.view.WindowInsets

import app.ui.Initials

internal object BottomInsetsApplier : (View, WindowInsets, Initials) -> Unit {
    override fun invoke(view: View, insets: WindowInsets, initials: Initials) {
        applyBottomInset(view, insets, initials)
    }
    private fun applyBottomInset(view: View, insets: WindowInsets, initials: Initials) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initials.padding.bottom + insets.systemWindowInsetBottom)
    }
}
