/*
 * Stand-in for the screen navigation library (not served by any registry): the navigation context
 * an activity binds while it is resumed (its containers, listeners and animation hooks), and the
 * router interfaces through which the activity binds it and hands over intents and results.
 */
package navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import animation.StyleAnimation
import listeners.ResultListener
import listeners.TransitionListener
import screens.ScreenResolver

class NavigationContext internal constructor(
    val activity: FragmentActivity,
    val screenResolver: ScreenResolver,
    internal val activityContainer: FragmentStack?,
    internal val flowContainer: FragmentStack?,
    val transitionListener: TransitionListener?,
    val resultListener: ResultListener?,
    val transitionFactory: TransitionFactory?,
    val dialogAnimationProvider: DialogAnimationProvider?
)

/** Binds and unbinds the activity's navigation context. */
interface DialogRouter {
    fun attach(context: NavigationContext)
    fun detach(activity: Activity)
}

/** Takes the intents and activity results the activity receives. */
interface FlowRouter {
    /** Handles an intent that carries a result of a screen; false when it carries none. */
    fun handleIntent(intent: Intent): Boolean
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/** Gives the animation of a dialog screen. */
fun interface DialogAnimationProvider {
    fun getAnimation(screenClass: Class<out Screen>, animationData: NavAnimationData?): StyleAnimation?

    /**
     * Builds a [NavigationContext]: flow screens go to the activity container, inner screens to the
     * flow container (the activity container when none is set), dialogs to the activity.
     */
    class Builder(private val activity: FragmentActivity, private val screenResolver: ScreenResolver) {
        private var activityContainer: FragmentStack? = null
        private var flowContainer: FragmentStack? = null
        private var transitionListener: TransitionListener? = null
        private var resultListener: ResultListener? = null
        private var transitionFactory: TransitionFactory? = null
        private var dialogAnimationProvider: DialogAnimationProvider? = null

        fun setActivityContainer(fragmentManager: FragmentManager, containerId: Int) = apply {
            activityContainer = FragmentStack(fragmentManager, containerId)
        }

        fun setFlowContainer(fragmentManager: FragmentManager, containerId: Int) = apply {
            flowContainer = FragmentStack(fragmentManager, containerId)
        }

        fun setTransitionListener(listener: TransitionListener) = apply { transitionListener = listener }

        fun setResultListener(listener: ResultListener) = apply { resultListener = listener }

        fun setTransitionProvider(factory: TransitionFactory) = apply { transitionFactory = factory }

        fun dialogAnimationProvider(provider: DialogAnimationProvider) = apply { dialogAnimationProvider = provider }

        fun build() = NavigationContext(
            activity, screenResolver, activityContainer, flowContainer,
            transitionListener, resultListener, transitionFactory, dialogAnimationProvider
        )
    }
}
