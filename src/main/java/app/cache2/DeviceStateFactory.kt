package app.cache2

import android.content.Context
import app.data.impl.MediaDurationReader
import app.files.VideoDurationReader
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * VideoDurationReader is served by MediaDurationReader, which receives only the Context.
 */
internal object DeviceStateFactory : Lambda<VideoDurationReader>(2), Function2<a_2, hi.a_2, VideoDurationReader> {
    override fun invoke(scope: a_2, params: hi.a_2): VideoDurationReader =
        MediaDurationReader(scope.e(Context::class, null, null) as Context)
}
