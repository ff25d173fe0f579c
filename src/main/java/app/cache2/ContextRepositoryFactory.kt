package app.cache2

import android.content.Context
import app.data.stores.ContextRepository
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * Builds a new ContextRepository per call; the params argument is never read.
 */
internal object ContextRepositoryFactory : Lambda<ContextRepository>(2), Function2<a_2, hi.a_2, ContextRepository> {
    override fun invoke(scope: a_2, params: hi.a_2): ContextRepository =
        ContextRepository(scope.e(Context::class, null, null) as Context)
}
