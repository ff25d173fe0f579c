/*
 * Koin definition binding the SoundHelper interface to SoundEffectsPlayer, constructed with the
 * scope's Context then its TourStore, the same TourStore binding UserServiceFactory resolves.
 */
package app.cache2

import android.content.Context
import app.data.impl.SoundEffectsPlayer
import app.tour.source.TourStore
import app.files.SoundHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object DeviceControllerFactory : Lambda<SoundHelper>(2), Function2<Scope, DefinitionParameters, SoundHelper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SoundHelper =
        SoundEffectsPlayer(
            scope.get<Context>(),
            scope.get<TourStore>()
        )
}
