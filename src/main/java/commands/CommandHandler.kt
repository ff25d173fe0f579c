package commands

import navigation.Screen
import navigation.ScreenResult

/**
 * Handles the result a closed screen handed back, as a command for the app.
 */
fun interface CommandHandler {
    fun execute(screenClass: Class<out Screen>, result: ScreenResult?)
}
