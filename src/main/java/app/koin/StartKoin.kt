/*
 * Registers the context with GlobalContext, creates and registers a fresh application, runs the
 * caller's declarations on it, then creates eager instances and returns it.
 */
package app.koin

import core.KoinApplication

fun startKoin(
    koinContext: KoinContext = StandaloneKoinContext(),
    appDeclaration: KoinApplication.() -> Unit,
): KoinApplication {
    GlobalContext.start(koinContext)
    val koinApplication = KoinApplication.create()
    GlobalContext.startApplication(koinApplication)
    appDeclaration(koinApplication)
    koinApplication.createEagerInstances()
    return koinApplication
}
