/*
 * Stand-in for the screen navigation library (not served by any registry): activity screens are
 * opened through an IntentFactory; a ResultMapper turns what the activity returned into a ScreenResult.
 */
package intents

import android.content.Context
import android.content.Intent
import navigation.Screen
import navigation.ScreenResult
import routing.ActivityResult

abstract class IntentFactory<S : Screen> {
    abstract fun createIntent(context: Context, screen: S): Intent
}

abstract class ResultMapper<R : ScreenResult> {
    abstract fun map(activityResult: ActivityResult): R?
}
