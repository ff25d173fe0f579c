/*
 * Stand-in for the screen navigation library (not served by any registry): transition animations
 * and the hook (TransitionFactory) through which the app picks them.
 */
package navigation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/** An animation applied to a fragment transaction: [enter] is the fragment shown, [exit] the one left. */
interface Transition {
    fun applyTo(transaction: FragmentTransaction, enter: Fragment, exit: Fragment?)
}

/**
 * Framework transitions: [enter] runs on the fragment shown, [return_] on it when it is closed;
 * shared elements move between the two screens with the transitions added by [addTransition].
 */
class TransitionSet(
    private val enter: android.transition.Transition?,
    private val return_: android.transition.Transition?
) : Transition {
    private val sharedElements = ArrayList<Pair<View, String?>>()
    private val sharedTransitions = ArrayList<android.transition.Transition>()

    fun addSharedElement(view: View, name: String?) {
        sharedElements.add(view to name)
    }

    fun addTransition(transition: android.transition.Transition) {
        sharedTransitions.add(transition)
    }

    override fun applyTo(transaction: FragmentTransaction, enter: Fragment, exit: Fragment?) {
        enter.enterTransition = this.enter
        enter.returnTransition = return_
        if (sharedTransitions.isNotEmpty()) {
            val shared = android.transition.TransitionSet()
            sharedTransitions.forEach { shared.addTransition(it) }
            enter.sharedElementEnterTransition = shared
            enter.sharedElementReturnTransition = shared
        }
        for ((view, name) in sharedElements) {
            val transitionName = name ?: ViewCompat.getTransitionName(view) ?: continue
            transaction.addSharedElement(view, transitionName)
        }
    }
}

/** View animations given as anim resource ids (0 for none). */
class AnimationResIds(private val enterAnimation: Int, private val exitAnimation: Int) : Transition {
    override fun applyTo(transaction: FragmentTransaction, enter: Fragment, exit: Fragment?) {
        transaction.setCustomAnimations(enterAnimation, exitAnimation)
    }
}

/** Picks the animation of a transition between two screens. */
interface TransitionFactory {
    fun createTransition(
        transitionType: TransitionType,
        destinationType: DestinationType,
        screenClassFrom: Class<out Screen>,
        screenClassTo: Class<out Screen>,
        animationData: NavAnimationData?
    ): Transition
}
