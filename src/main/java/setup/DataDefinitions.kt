package setup

import api.SessionStore
import app.cache2.AppDatabaseFactory
import app.cache2.ContextCollectorFactory
import app.cache2.ContextHolderFactory
import app.cache2.ContextPlayerFactory
import app.cache2.DeviceStateFactory
import app.data.stores.LocalContentDataStoreImpl
import app.data.stores.LocalUserDataStoreImpl
import app.data.stores.LocationDataStoreImpl
import app.data.stores.RemoteContentDataStoreImpl
import app.data.stores.RemoteUserDataStoreImpl
import app.data.stores.TeamDataStoreImpl
import app.download.api.AuthService
import app.download.api.ContentDataStore
import app.download.api.LocationDataStore
import app.download.api.ProfileStore
import app.download.api.TeamDataStore
import app.download.api.UserDataStore
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * The Room database: one instance (AppDatabaseFactory opens a new one on every call); files,
 * downloads (one download manager) and preferences; the user, team and location stores; the local
 * (Room) and remote (backend) content stores and the video duration reader.
 */
internal fun Module.dataDefinitions() {
    single(definition = AppDatabaseFactory)
    single(definition = ContextCollectorFactory) // FileHelper
    single(definition = ContextPlayerFactory) // LocalStore (downloads)
    single(definition = ContextHolderFactory) // PreferencesStore

    // One local user store serves as the profile store and as the session (token) store.
    single<ProfileStore> { LocalUserDataStoreImpl(get(), get(), get()) } bind SessionStore::class
    single<UserDataStore> { RemoteUserDataStoreImpl(get(), get(), get(), get(), get(), get()) }
    single<TeamDataStore> { TeamDataStoreImpl(get(), get()) }
    single<LocationDataStore> { LocationDataStoreImpl(get(), get(), get(), get(), get(), get()) }

    single<AuthService> { LocalContentDataStoreImpl(get()) }
    single<ContentDataStore> { RemoteContentDataStoreImpl(get(), get()) }
    factory(definition = DeviceStateFactory)
}
