/*
 * Fragment manager, container id and listeners that a hosted navigation flow is driven through.
 */
package app.ui

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import listeners.ResultListener
import listeners.TransitionListener

interface FlowHost {
    val flowFragmentManager: FragmentManager
    val resultListener: ResultListener
    @get:IdRes val containerId: Int
    val transitionListener: TransitionListener
}
