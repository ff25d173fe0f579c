package app.cache2

import ki.a_2
import kotlin.jvm.internal.Lambda
import ze.q_2

internal object SettingsFactory : Lambda<q_2>(2), Function2<a_2, hi.a_2, q_2> {
    /**
     * Creates q_2 through q_2.a_2().a(); neither invoke argument is read.
     */
    override fun invoke(scope: a_2, params: hi.a_2): q_2 {
        return q_2.a_2().a()
    }
}
