package setup

import app.content.UserGatewayImpl
import app.tour.source.TourStore
import app.content.ContentGatewayImpl
import app.tour.source.TourDataSource
import org.koin.core.module.Module

/**
 * The user gateway: one instance, as it caches the signed-in user's profile.
 */
internal fun Module.repositoryDefinitions() {
    single<TourStore> { UserGatewayImpl(get(), get(), get(), get()) }
    single<TourDataSource> { ContentGatewayImpl(get(), get(), get(), get()) }
}
