/*
 * Contract for starting one application and then handing back its AppCore.
 */
package app.koin

import app.core.AppCore
import core.KoinApplication

interface KoinContext {
    fun start(koinApplication: KoinApplication)
    fun get(): AppCore
}
