/*
 * Stand-in for the screen navigation library (not served by any registry): the stack of screens in
 * one fragment container. Each fragment is tagged with its place in the stack; the ones below the
 * top are detached (their state kept by the FragmentManager) and attached again on the way back.
 */
package navigation

import android.view.Choreographer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

internal class FragmentStack(val fragmentManager: FragmentManager, val containerId: Int) {
    private val prefix = "navigation:$containerId:"

    val fragments: List<Fragment>
        get() = generateSequence(0) { it + 1 }
            .map { fragmentManager.findFragmentByTag(prefix + it) }
            .takeWhile { it != null && !it.isRemoving }
            .filterNotNull()
            .toList()

    val current: Fragment? get() = fragments.lastOrNull()

    /** Set while a transition begun on the container waits for the next frame to start. */
    private var transitionWaiting = false

    /**
     * The framework drops a delayed transition begun on a container while another waits there for
     * its frame (and the FragmentManager then waits for its end for ever, its fragment never
     * resumed): one begun by the last change (a back followed at once by a push) is started first.
     */
    private fun begin(transition: Transition?): FragmentTransaction {
        if (transitionWaiting) current?.view?.viewTreeObserver?.dispatchOnPreDraw()
        transitionWaiting = transition != null
        if (transition != null) Choreographer.getInstance().postFrameCallback { transitionWaiting = false }
        return fragmentManager.beginTransaction().setReorderingAllowed(true)
    }

    fun push(fragment: Fragment, transition: Transition?) {
        val list = fragments
        val current = list.lastOrNull()
        val transaction = begin(transition)
        transition?.applyTo(transaction, fragment, current)
        current?.let { transaction.detach(it) }
        transaction.add(containerId, fragment, prefix + list.size)
        transaction.commitNow()
    }

    /** Removes the fragments above [index] and shows the one at [index]. */
    fun popTo(index: Int, transition: Transition?) {
        val list = fragments
        if (index >= list.size - 1) return
        val target = list[index]
        val transaction = begin(transition)
        transition?.applyTo(transaction, target, list.last())
        for (i in list.size - 1 downTo index + 1) transaction.remove(list[i])
        transaction.attach(target)
        transaction.commitNow()
    }

    fun replace(fragment: Fragment, transition: Transition?) {
        val list = fragments
        val current = list.lastOrNull()
        val transaction = begin(transition)
        transition?.applyTo(transaction, fragment, current)
        current?.let { transaction.remove(it) }
        transaction.add(containerId, fragment, prefix + (if (current == null) 0 else list.size - 1))
        transaction.commitNow()
    }

    fun reset(fragment: Fragment, transition: Transition?) {
        val list = fragments
        val transaction = begin(transition)
        transition?.applyTo(transaction, fragment, list.lastOrNull())
        list.forEach { transaction.remove(it) }
        transaction.add(containerId, fragment, prefix + 0)
        transaction.commitNow()
    }
}
