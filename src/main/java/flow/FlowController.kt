/*
 * Builds FlowRequirements from constructor-wide flags and per-call flags, and holds shared item
 * state for callers.
 */
package flow

import contract.FlowRequirements
import items.FlowItem

internal class FlowController(
    private val requireAuth: Boolean,
    private val requireSecure: Boolean,
) {

    val store = FlowItem.create()

    val items = ArrayList<FlowItem>()

    fun createState(secure: Boolean, auth: Boolean = false): FlowRequirements {
        // OR means a true constructor flag can't be switched off by a caller.
        val allowSecure = requireSecure || secure
        val allowAuth = requireAuth || auth
        return FlowRequirements(
            allowAuth = allowAuth,
            allowPin = allowSecure,
        )
    }

    var active = false

}
