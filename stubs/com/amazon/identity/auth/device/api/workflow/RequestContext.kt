/*
 * Stand-in for the Login with Amazon SDK (a vendor jar, not served): the context of a sign-in
 * started from a fragment; its registered listener gets the outcome once the fragment is resumed.
 */
package com.amazon.identity.auth.device.api.workflow

import android.content.Context
import androidx.fragment.app.Fragment
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.post

class RequestContext private constructor(private val fragment: Fragment) {
    private var listener: AuthorizeListener? = null
    private val outcomes = ArrayList<(AuthorizeListener) -> Unit>()

    internal val context: Context get() = fragment.requireContext()

    fun registerListener(listener: AuthorizeListener) {
        this.listener = listener
    }

    /** Delivers the outcomes that arrived while the fragment was not resumed. */
    fun onResume() {
        val listener = listener ?: return
        val pending = ArrayList(outcomes)
        outcomes.clear()
        pending.forEach { it(listener) }
    }

    internal fun deliver(outcome: (AuthorizeListener) -> Unit) {
        post {
            val listener = listener
            if (listener != null && fragment.isResumed) outcome(listener) else outcomes.add(outcome)
        }
    }

    companion object {
        @JvmStatic
        fun create(fragment: Fragment): RequestContext = RequestContext(fragment)
    }
}
