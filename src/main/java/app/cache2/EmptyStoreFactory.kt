package app.cache2

import ki.a_2
import kotlin.jvm.internal.Lambda
import validation.EmptyValidator

/**
 * Returns a new EmptyValidator on each call; no dependencies are read.
 */
internal object EmptyStoreFactory : Lambda<EmptyValidator>(2), Function2<a_2, hi.a_2, EmptyValidator> {
    override fun invoke(scope: a_2, params: hi.a_2): EmptyValidator = EmptyValidator()
}
