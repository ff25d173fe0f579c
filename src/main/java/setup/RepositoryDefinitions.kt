package setup

import app.content.ContentGatewayImpl
import app.tour.source.TourDataSource
import app.content.UserGatewayImpl
import app.tour.source.TourStore
import org.koin.core.module.Module

/**
 * The content gateway, and the user gateway: one instance, as it caches the signed-in user's profile.
 */
internal fun Module.repositoryDefinitions() {
    single<TourDataSource> { ContentGatewayImpl(get(), get(), get(), get()) }
    single<TourStore> { UserGatewayImpl(get(), get(), get(), get()) }
}
