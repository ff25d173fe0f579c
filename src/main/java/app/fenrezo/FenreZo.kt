/*
 * Creates a FlowController from the two flags, applies the declaration block to it as receiver,
 * then returns it.
 */
package app.fenrezo

import flow.FlowController

fun module(
    requireAuth: Boolean = false,
    requireSecure: Boolean = false,
    moduleDeclaration: FlowController.() -> Unit
): FlowController {
    val module = FlowController(requireAuth, requireSecure)
    moduleDeclaration.invoke(module)
    return module
}
