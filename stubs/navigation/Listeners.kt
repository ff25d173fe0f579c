/*
 * Stand-in for the screen navigation library (not served by any registry): the listeners a
 * navigation context reports to.
 */
package listeners

import navigation.DestinationType
import navigation.Screen
import navigation.ScreenResult
import navigation.TransitionType

/** Gets the result a closed screen (of [screenClass]) handed back; null when it gave none. */
fun interface ResultListener {
    fun onResult(screenClass: Class<out Screen>, result: ScreenResult?)
}

/** Told of every screen change, after it is done. */
fun interface TransitionListener {
    fun onTransition(
        transitionType: TransitionType,
        destinationType: DestinationType,
        screenClassFrom: Class<out Screen>?,
        screenClassTo: Class<out Screen>?
    )
}
