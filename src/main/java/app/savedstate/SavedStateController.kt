/*
 * Connects an owner's lifecycle to a saved-state registry. performAttach runs only while
 * lifecycle.b() equals INITIALIZED; it adds a Recreator observer and passes the lifecycle to the
 * registry's e. performRestore attaches first when needed, and performSave passes the outgoing
 * Bundle to the registry's g.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.m_2
import androidx.savedstate.Recreator
import androidx.savedstate.a_2

class SavedStateController private constructor(private val owner: SavedStateRegistryOwner) {
    companion object {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }

    /**
     * Set by performAttach, so performRestore attaches at most once.
     */
    private var restored = false
    val savedStateRegistry: a_2 = a_2()

    fun performAttach() {
        val lifecycle = owner.a()
        check(lifecycle.b() == m_2.b_2.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.a(Recreator(owner))
        savedStateRegistry.e(lifecycle)
        restored = true
    }

    fun performRestore(bundle: Bundle?) {
        if (!restored) {
            performAttach()
        }
        val lifecycle = owner.a()
        // Restoring throws IllegalStateException once lifecycle.b().b(STARTED) is true.
        check(!lifecycle.b().b(m_2.b_2.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.b()}"
        }

        savedStateRegistry.f(bundle)
    }

    fun performSave(outBundle: Bundle) {
        savedStateRegistry.g(outBundle)
    }
}
