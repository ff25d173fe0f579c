package app.ui

import com.google.android.material.textfield.TextInputLayout

/**
 * Clears any current error state on a TextInputLayout.
 */
internal fun TextInputLayout.clearError() {
    // Disabling hides the error view; the null also drops the stale message.
    isErrorEnabled = false
    error = null
}
