package setup

import app.content.ContentGatewayImpl
import app.content.UserGatewayImpl
import app.tour.source.TourDataSource
import app.tour.source.TourStore
import org.koin.core.module.Module

/**
 * The user gateway: one instance, as it caches the signed-in user's profile; the content gateway.
 */
internal fun Module.repositoryDefinitions() {
    single<TourStore> { UserGatewayImpl(get(), get(), get(), get()) }
    single<TourDataSource> { ContentGatewayImpl(get(), get(), get(), get()) }
}
