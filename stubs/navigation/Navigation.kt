/*
 * Stand-in for the screen navigation library the app is written against (not served by any
 * registry): screens, the navigator and its transition types. See stubs/navigation/README.md.
 */
package navigation

/** A destination: an activity, a fragment, a dialog fragment or a flow fragment. */
interface Screen

/** A screen that hosts its own stack of inner screens (a flow fragment). */
interface FlowScreen : Screen

/** What a screen hands back to the one that opened it. */
interface ScreenResult

/** Extra data a transition animation reads (shared elements ...). */
interface NavAnimationData

enum class TransitionType { FORWARD, BACK, REPLACE, RESET }

enum class DestinationType { ACTIVITY, FRAGMENT, DIALOG_FRAGMENT, FLOW_FRAGMENT }

/**
 * Navigation commands. Commands given while no activity is bound are queued and run when one is.
 */
interface Navigator {
    /** Opens [screen] on top of the current one. */
    fun navigate(screen: Screen, animationData: NavAnimationData? = null)

    /** Replaces the current screen (or the current flow, for a [FlowScreen]) with [screen]. */
    fun replace(screen: Screen, animationData: NavAnimationData? = null)

    /** Clears the stack of the screen's container and opens [screen] as its root. */
    fun reset(screen: Screen, animationData: NavAnimationData? = null)

    /** Closes the current screen (a dialog first); closes the activity at the bottom. */
    fun goBack(animationData: NavAnimationData? = null)

    /** Closes screens until one of [screenClass] is on top. */
    fun goBackTo(screenClass: Class<out Screen>, animationData: NavAnimationData? = null)

    /** Closes the current screen and hands [result] to the screen-result listener. */
    fun goBackWithResult(result: ScreenResult, animationData: NavAnimationData? = null)
}
