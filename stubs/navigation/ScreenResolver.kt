/*
 * Stand-in for the screen navigation library (not served by any registry): the screen registry.
 * Each screen class is registered with the fragment, dialog fragment or activity intent that shows
 * it; the fragment's arguments carry its screen (the screen itself when it is Serializable or
 * Parcelable, otherwise a key into an in-process map).
 */
package screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import intents.IntentFactory
import intents.ResultMapper
import navigation.DestinationType
import navigation.FlowScreen
import navigation.Screen
import navigation.ScreenResult
import routing.ActivityResult
import java.io.Serializable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

open class ScreenResolver {
    private val fragments = LinkedHashMap<Class<out Screen>, Class<out Fragment>>()
    private val dialogs = LinkedHashMap<Class<out Screen>, Class<out DialogFragment>>()
    private val intents = LinkedHashMap<Class<out Screen>, IntentFactory<*>>()
    private val resultMappers = LinkedHashMap<Class<out Screen>, ResultMapper<*>>()
    private val requestCodes = LinkedHashMap<Class<out Screen>, Int>()

    fun <S : Screen> registerFragment(screenClass: Class<S>, fragmentClass: Class<out Fragment>) {
        fragments[screenClass] = fragmentClass
    }

    fun <S : Screen> registerDialogFragment(screenClass: Class<S>, dialogClass: Class<out DialogFragment>) {
        dialogs[screenClass] = dialogClass
    }

    protected fun <S : Screen> registerActivity(
        screenClass: Class<S>,
        intentFactory: IntentFactory<S>,
        resultMapper: ResultMapper<*>?
    ) {
        intents[screenClass] = intentFactory
        if (resultMapper != null) {
            resultMappers[screenClass] = resultMapper
            requestCodes[screenClass] = FIRST_REQUEST_CODE + requestCodes.size
        }
    }

    /** How [screenClass] is shown; null when it is not registered. */
    fun destinationType(screenClass: Class<out Screen>): DestinationType? = when {
        dialogs.containsKey(screenClass) -> DestinationType.DIALOG_FRAGMENT
        fragments.containsKey(screenClass) ->
            if (FlowScreen::class.java.isAssignableFrom(screenClass)) DestinationType.FLOW_FRAGMENT
            else DestinationType.FRAGMENT
        intents.containsKey(screenClass) -> DestinationType.ACTIVITY
        else -> null
    }

    fun createFragment(screen: Screen): Fragment {
        val fragmentClass = fragments[screen.javaClass]
            ?: dialogs[screen.javaClass]
            ?: throw IllegalArgumentException("No fragment registered for ${screen.javaClass.name}")
        return fragmentClass.newInstance().apply { arguments = screenArguments(screen) }
    }

    fun createDialogFragment(screen: Screen): DialogFragment = createFragment(screen) as DialogFragment

    @Suppress("UNCHECKED_CAST")
    fun createIntent(context: Context, screen: Screen): Intent {
        val factory = intents[screen.javaClass] as IntentFactory<Screen>?
            ?: throw IllegalArgumentException("No activity registered for ${screen.javaClass.name}")
        return factory.createIntent(context, screen)
    }

    /** The request code an activity screen is opened with when it returns a result, else null. */
    fun requestCode(screenClass: Class<out Screen>): Int? = requestCodes[screenClass]

    fun screenClassForRequestCode(requestCode: Int): Class<out Screen>? =
        requestCodes.entries.firstOrNull { it.value == requestCode }?.key

    fun mapResult(screenClass: Class<out Screen>, activityResult: ActivityResult): ScreenResult? =
        resultMappers[screenClass]?.map(activityResult)

    /** The class of the screen [fragment] shows; null for a fragment the navigator did not open. */
    @Suppress("UNCHECKED_CAST")
    fun resolve(fragment: Fragment): Class<out Screen>? {
        val name = fragment.arguments?.getString(KEY_SCREEN_CLASS)
        if (name != null) return Class.forName(name) as Class<out Screen>
        return fragments.entries.firstOrNull { it.value == fragment.javaClass }?.key
            ?: dialogs.entries.firstOrNull { it.value == fragment.javaClass }?.key
    }

    /** The screen [fragment] shows. */
    fun getScreen(fragment: Fragment): Screen {
        val arguments = fragment.arguments
            ?: throw IllegalStateException("${fragment.javaClass.name} was not opened by the navigator")
        @Suppress("DEPRECATION")
        return arguments.get(KEY_SCREEN) as Screen?
            ?: arguments.getString(KEY_SCREEN_KEY)?.let { keptScreens[it] }
            ?: throw IllegalStateException("${fragment.javaClass.name} has no screen")
    }

    private fun screenArguments(screen: Screen): Bundle = Bundle().apply {
        putString(KEY_SCREEN_CLASS, screen.javaClass.name)
        when (screen) {
            is Parcelable -> putParcelable(KEY_SCREEN, screen)
            is Serializable -> putSerializable(KEY_SCREEN, screen)
            else -> {
                val key = UUID.randomUUID().toString()
                keptScreens[key] = screen
                putString(KEY_SCREEN_KEY, key)
            }
        }
    }

    companion object {
        private const val KEY_SCREEN = "navigation.screen"
        private const val KEY_SCREEN_KEY = "navigation.screenKey"
        private const val KEY_SCREEN_CLASS = "navigation.screenClass"
        private const val FIRST_REQUEST_CODE = 0x4E00

        /** Screens that can't go into a Bundle, for the life of the process. */
        private val keptScreens = ConcurrentHashMap<String, Screen>()
    }
}
