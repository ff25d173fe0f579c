package setup

import app.cache2.DatabaseHelperFactory
import app.cache2.EmptyModelFactory
import app.cache2.PairedStoreFactory
import app.cache2.SessionFactory
import app.cache2.SessionStoreFactory
import app.cache2.SettingsFactory
import app.cache2.SyncManagerFactory
import app.cache2.SyncRunnerFactory
import app.cache2.SyncTaskFactory
import org.koin.core.module.Module

/**
 * JSON, user agent and error mapping of the backend clients; the clients and their Retrofit APIs
 * (one instance each: ApiServices and SyncManagerFactory build a new OkHttpClient per call).
 */
internal fun Module.networkDefinitions() {
    single(definition = SettingsFactory)
    single(definition = EmptyModelFactory)
    single(definition = SessionStoreFactory)

    single(definition = DatabaseHelperFactory) // NetworkProvider
    single(definition = PairedStoreFactory) // ApiServices (ObneVelApi, UserDeletionApi)
    single(definition = SyncTaskFactory) // ObneVelApi
    single(definition = SyncRunnerFactory) // UserDeletionApi
    single(definition = SessionFactory) // OkHttpClient (of ObneVelApi)
    single(definition = SyncManagerFactory) // AuthApi
}
