package keyboard

/**
 * Implemented by the activity: shows the soft keyboard for the focused view.
 */
interface KeyboardController {
    fun showKeyboard()
}
