package app.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.navigation.Navigator
import app.navigation.Screen
import app.navigation.ScreenResult
import app.navigation.TransitionType
import app.navigation.listeners.ResultListener
import app.navigation.listeners.TransitionListener
import com.obnevel.R
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Screens of this flow live in childFragmentManager, so the flow's own state survives with this
 * fragment.
 */
abstract class FlowFragment<VB : ViewBinding> : BaseFragment<VB>(), FlowHost, BackHandler {

    private val flowNavigator by inject<Navigator>(mode = LazyThreadSafetyMode.NONE)

    /**
     * Read lazily because resources need the fragment to be attached.
     */
    open val animationDuration: Long by lazy {
        resources.getInteger(R.integer.status_bar_animation_duration).toLong()
    }

    abstract val statusBarColor: Int
    abstract val navigationBarColor: Int

    abstract val flowHandler: Navigator.() -> Unit

    private val resultListener = ResultListener { screen, result ->
        onScreenResult(screen, result)
    }

    final override fun getResultListener(): ResultListener = resultListener

    private val transitionListener = TransitionListener { type, _, from, to ->
        logTransition(type, from, to)
    }

    final override fun getTransitionListener(): TransitionListener = transitionListener

    override val flowFragmentManager: FragmentManager by lazy { childFragmentManager }

    protected fun getCurrentFragment(): Fragment? {
        return flowFragmentManager.findFragmentById(getContainerId())
    }

    open fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        Timber.a("Screen result $result from ${screenClass.simpleName}")
    }

    open fun logTransition(
        transitionType: TransitionType,
        screenClass: Class<out Screen>?,
        parentScreenClass: Class<out Screen>?
    ) {
        Timber.a(
            "${javaClass.simpleName} flow: transition ${screenClass?.simpleName} ==[$transitionType]=> ${parentScreenClass?.simpleName}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty container means a fresh start. After state restore the child fragment is
        // already back, so the start screen is not pushed again.
        if (getCurrentFragment() == null) flowHandler.invoke(flowNavigator)
        val window = requireActivity().window

        // isAutoCancel stops a still-running animator on the same window property, so quick flow
        // switches do not animate against each other.
        ObjectAnimator.ofArgb(window, "statusBarColor", statusBarColor)
            .apply {
                duration = animationDuration
                isAutoCancel = true
            }.start()

        ObjectAnimator.ofArgb(window, "navigationBarColor", navigationBarColor)
            .apply {
                duration = animationDuration
                isAutoCancel = true
            }.start()
    }

    override fun handleBack(): Boolean {
        // Children are asked in order, and the first that returns true stops the search. If none
        // consumes the press, the result is false.
        return childFragmentManager.fragments
            .firstNotNullOfOrNull { if (it is BackHandler && it.handleBack()) true else null }
            ?: false
    }
}
