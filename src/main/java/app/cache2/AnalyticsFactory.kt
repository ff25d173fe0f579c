/*
 * Koin definition that ignores its parameters, resolves the Context from the scope and returns
 * FirebaseAnalytics.getInstance for it, the library's process-wide analytics instance.
 */
package app.cache2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object AnalyticsFactory : Lambda<FirebaseAnalytics>(2), Function2<Scope, DefinitionParameters, FirebaseAnalytics> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(scope.get<Context>())
}
