/*
 * The default getController fetches the AppCore from ControllerContext for any implementer.
 */
package app.core

import app.context.ControllerContext

interface ControllerProvider {
    fun getController(): AppCore = ControllerContext.getController()
}
