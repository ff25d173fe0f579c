package setup

import app.cache2.EmptyModelFactory
import app.cache2.SessionStoreFactory
import app.cache2.SettingsFactory
import org.koin.core.module.Module

/**
 * JSON, user agent and error mapping of the backend clients.
 */
internal fun Module.networkDefinitions() {
    single(definition = SettingsFactory)
    single(definition = EmptyModelFactory)
    single(definition = SessionStoreFactory)
}
