/*
 * Hosts a navigation flow in the child fragment manager. On view creation it starts the flow
 * through the injected Navigator only if the container is empty, then animates the window bar
 * colors to this flow's values. The FlowHost listeners forward results and transitions to
 * overridable hooks, and back presses go to child BackHandlers.
 */
package app.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.obnevel.R
import listeners.ResultListener
import listeners.TransitionListener
import navigation.Navigator
import navigation.Screen
import navigation.ScreenResult
import navigation.TransitionType
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class FlowFragment<VB : ViewBinding> : BaseFragment<VB>(), FlowHost, BackHandler {

    private val flowNavigator by inject<Navigator>(mode = LazyThreadSafetyMode.NONE)

    open val animationDuration: Long by lazy {
        resources.getInteger(R.integer.status_bar_animation_duration).toLong()
    }

    abstract val statusBarColor: Int
    abstract val navigationBarColor: Int

    abstract val flowHandler: Navigator.() -> Unit

    final override val resultListener = ResultListener { screen, result ->
        onScreenResult(screen, result)
    }

    final override val transitionListener = TransitionListener { type, _, from, to ->
        logTransition(type, from, to)
    }

    /**
     * childFragmentManager throws before attach, so first access must come after it; the lazy then
     * keeps reusing that manager.
     */
    override val flowFragmentManager: FragmentManager by lazy { childFragmentManager }

    protected val currentFragment: Fragment?
        get() = flowFragmentManager.findFragmentById(containerId)

    open fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        Timber.d("Screen result $result from ${screenClass.simpleName}")
    }

    open fun logTransition(
        transitionType: TransitionType,
        screenClass: Class<out Screen>?,
        parentScreenClass: Class<out Screen>?
    ) {
        Timber.d(
            "${javaClass.simpleName} flow: transition ${screenClass?.simpleName} ==[$transitionType]=> ${parentScreenClass?.simpleName}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Children restored after recreation or a back-stack return keep the container filled, so
        // the start screen is not pushed twice.
        if (currentFragment == null) flowHandler.invoke(flowNavigator)
        val window = requireActivity().window

        // With one value, the animator starts from the window's current color. Auto-cancel stops a
        // still-running animation of the same property when a new one starts.
        ObjectAnimator.ofArgb(window, "statusBarColor", statusBarColor)
            .apply {
                duration = animationDuration
                setAutoCancel(true)
            }.start()

        ObjectAnimator.ofArgb(window, "navigationBarColor", navigationBarColor)
            .apply {
                duration = animationDuration
                setAutoCancel(true)
            }.start()
    }

    override fun handleBack(): Boolean {
        // Children are asked in list order and the first true stops the search. For example, [A
        // not a handler, B false, C true] gives true, and an empty list gives false.
        return childFragmentManager.fragments
            .firstNotNullOfOrNull { if (it is BackHandler && it.handleBack()) true else null }
            ?: false
    }
}
