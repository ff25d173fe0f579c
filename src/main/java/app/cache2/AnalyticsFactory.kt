package app.cache2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * FirebaseAnalytics.getInstance returns the process-wide singleton, so every call shares the same
 * state.
 */
internal object AnalyticsFactory : Lambda<FirebaseAnalytics>(2), Function2<a_2, hi.a_2, FirebaseAnalytics> {
    override fun invoke(scope: a_2, params: hi.a_2): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(scope.e(Context::class, null, null) as Context)
}
