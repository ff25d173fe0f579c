package app.cache2

import android.content.Context
import app.data.impl.SoundEffectsPlayer
import app.tour.source.TourStore
import app.files.SoundHelper
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * SoundEffectsPlayer receives Context first and TourStore second; each cast throws on a mismatched
 * type.
 */
internal object DeviceControllerFactory : Lambda<SoundHelper>(2), Function2<a_2, hi.a_2, SoundHelper> {
    override fun invoke(scope: a_2, params: hi.a_2): SoundHelper =
        SoundEffectsPlayer(
            scope.e(Context::class, null, null) as Context,
            scope.e(TourStore::class, null, null) as TourStore
        )
}
