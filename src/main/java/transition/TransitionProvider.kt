/*
 * Builds fade-based navigation transitions. DestinationSelector picks an enter-and-return fade
 * pair for FLOW_FRAGMENT destinations and an enter-only fade for every other one. When the
 * navigation carries SharedElementData, an extra Fade is added and each view is registered under
 * its transition name. The fades built by fadeTransitions skip the status and navigation bar
 * backgrounds.
 */
package transition

import android.transition.Fade
import navigation.AnimationResIds
import navigation.DestinationType
import navigation.NavAnimationData
import navigation.Screen
import navigation.Transition
import navigation.TransitionFactory
import navigation.TransitionSet
import navigation.TransitionType

@Suppress("SpellCheckingInspection")
class TransitionProvider : TransitionFactory {

    interface TransitionPairFactory<T: Transition> {

        fun createSingle(): T
        fun createPair(): T

        companion object DestinationSelector {
            /**
             * Only FLOW_FRAGMENT gets createPair; every other destination type falls to
             * createSingle.
             */
            fun <T: Transition> select(factory: TransitionPairFactory<T>, destinationType: DestinationType): T {
                return when (destinationType) {
                    DestinationType.FLOW_FRAGMENT -> factory.createPair()
                    else -> factory.createSingle()
                }
            }
        }
    }

    private val fadeAnimations = object : TransitionPairFactory<AnimationResIds>{
        override fun createPair(): AnimationResIds = AnimationResIds(
            enterAnimation = android.R.anim.fade_in,
            exitAnimation = android.R.anim.fade_out
        )

        override fun createSingle() = AnimationResIds(
            enterAnimation = android.R.anim.fade_in,
            exitAnimation = 0
        )
    }

    private val fadeTransitions = object : TransitionPairFactory<TransitionSet>{
        override fun createPair(): TransitionSet {
            return TransitionSet(enter = Fade(Fade.MODE_IN).excludeSystemBars(),
                return_ = Fade(Fade.MODE_OUT).excludeSystemBars()
            )
        }

        override fun createSingle(): TransitionSet {
            return TransitionSet(enter = Fade(Fade.MODE_IN).excludeSystemBars(), return_ = null)
        }
    }

    override fun createTransition(
        transitionType: TransitionType,
        destinationType: DestinationType,
        screenClassFrom: Class<out Screen>,
        screenClassTo: Class<out Screen>,
        animationData: NavAnimationData?
    ): Transition {
        // Both fadeTransitions methods build a new TransitionSet on each call, so the shared
        // elements added below never carry over into another navigation.
        val result = TransitionPairFactory.select(fadeTransitions, destinationType)
        when (animationData) {
            is SharedElementData -> {
                // Any other animationData, or null, leaves the chosen set unchanged.
                result.addTransition(Fade())
                animationData.sharedElements.forEach { result.addSharedElement(it.first, it.second) }
            }
        }
        return result
    }

    /**
     * Mutates and returns the same Fade, with both bar backgrounds excluded by their ids.
     */
    fun Fade.excludeSystemBars(): Fade = apply {
        excludeTarget(android.R.id.statusBarBackground, true)
        excludeTarget(android.R.id.navigationBarBackground, true)
    }
}
