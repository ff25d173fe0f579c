package setup

import app.content.ContentGatewayImpl
import app.tour.source.TourDataSource
import org.koin.core.module.Module

internal fun Module.repositoryDefinitions() {
    single<TourDataSource> { ContentGatewayImpl(get(), get(), get(), get()) }
}
