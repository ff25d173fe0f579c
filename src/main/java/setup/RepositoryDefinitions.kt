package setup

import app.content.UserGatewayImpl
import app.tour.source.TourStore
import org.koin.core.module.Module

/**
 * The user gateway: one instance, as it caches the signed-in user's profile.
 */
internal fun Module.repositoryDefinitions() {
    single<TourStore> { UserGatewayImpl(get(), get(), get(), get()) }
}
