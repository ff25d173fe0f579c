package app.cache2

import app.data.web.DeepLinkResolver
import app.files.DeepLinkRoute
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * DeepLinkResolver serves as the DeepLinkRoute and needs no dependencies.
 */
internal object PlainTrackerFactory : Lambda<DeepLinkRoute>(2), Function2<a_2, hi.a_2, DeepLinkRoute> {
    override fun invoke(scope: a_2, params: hi.a_2): DeepLinkRoute = DeepLinkResolver()
}
