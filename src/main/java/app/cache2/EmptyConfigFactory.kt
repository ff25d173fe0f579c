package app.cache2

import ki.a_2
import kotlin.jvm.internal.Lambda
import validation.PasswordValidator

/**
 * Returns a new PasswordValidator on each call; neither argument is used.
 */
internal object EmptyConfigFactory : Lambda<PasswordValidator>(2), Function2<a_2, hi.a_2, PasswordValidator> {
    override fun invoke(scope: a_2, params: hi.a_2): PasswordValidator = PasswordValidator()
}
