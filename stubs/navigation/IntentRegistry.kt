/*
 * Stand-in for the screen navigation library (not served by any registry): the screen registry
 * with its activity part (screens shown by starting an activity, with or without a result).
 */
package registry

import intents.IntentFactory
import intents.ResultMapper
import navigation.Screen
import navigation.ScreenResult
import screens.ScreenResolver

open class IntentRegistry : ScreenResolver() {
    fun <S : Screen> register(screenClass: Class<S>, intentFactory: IntentFactory<S>) {
        registerActivity(screenClass, intentFactory, null)
    }

    fun <S : Screen, R : ScreenResult> registerWithResult(
        screenClass: Class<S>,
        resultClass: Class<R>,
        intentFactory: IntentFactory<S>,
        resultMapper: ResultMapper<R>
    ) {
        registerActivity(screenClass, intentFactory, resultMapper)
    }
}
