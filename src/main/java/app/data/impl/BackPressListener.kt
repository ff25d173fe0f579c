package app.data.impl

/**
 * Receives back presses passed up from a fragment.
 */
interface BackPressListener {
    fun onBackPressed()
}
