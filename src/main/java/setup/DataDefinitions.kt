package setup

import app.cache2.AppDatabaseFactory
import app.cache2.ContextPlayerFactory
import app.cache2.DeviceStateFactory
import app.data.stores.LocalContentDataStoreImpl
import app.data.stores.RemoteContentDataStoreImpl
import app.download.api.AuthService
import app.download.api.ContentDataStore
import org.koin.core.module.Module

/**
 * The Room database: one instance (AppDatabaseFactory opens a new one on every call).
 * Content: the local (Room) and remote (backend) content stores, the video downloads (one
 * download manager) and the video duration reader.
 */
internal fun Module.dataDefinitions() {
    single(definition = AppDatabaseFactory)
    single<AuthService> { LocalContentDataStoreImpl(get()) }
    single<ContentDataStore> { RemoteContentDataStoreImpl(get(), get()) }
    single(definition = ContextPlayerFactory)
    factory(definition = DeviceStateFactory)
}
