package setup

import app.cache2.AppDatabaseFactory
import org.koin.core.module.Module

/**
 * The Room database: one instance (AppDatabaseFactory opens a new one on every call).
 */
internal fun Module.dataDefinitions() {
    single(definition = AppDatabaseFactory)
}
