package app.ui

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import app.navigation.listeners.ResultListener
import app.navigation.listeners.TransitionListener

interface FlowHost {
    val flowFragmentManager: FragmentManager
    fun getResultListener(): ResultListener
    /**
     * This id is the container in flowFragmentManager that holds the flow's current screen.
     */
    @IdRes fun getContainerId(): Int
    fun getTransitionListener(): TransitionListener
}
