/*
 * Koin definition binding the VideoDurationReader interface to MediaDurationReader, built from the
 * scope's Context; consumers of VideoDurationReader get this implementation without naming the
 * concrete class.
 */
package app.cache2

import android.content.Context
import app.data.impl.MediaDurationReader
import app.files.VideoDurationReader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object DeviceStateFactory : Lambda<VideoDurationReader>(2), Function2<Scope, DefinitionParameters, VideoDurationReader> {
    override fun invoke(scope: Scope, params: DefinitionParameters): VideoDurationReader =
        MediaDurationReader(scope.get<Context>())
}
