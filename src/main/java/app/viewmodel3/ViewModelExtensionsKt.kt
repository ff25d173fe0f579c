/*
 * Passes the qualifier, extras, owner, class and parameters to a_2.a, together with the value of
 * e().i().
 */
package app.viewmodel3

import ai.a_2
import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

inline fun<T : ViewModel> bi.a_2.getViewModel(
    qualifier: ii.a_2?,
    noinline extras: (() -> Bundle?)?,
    noinline owner: () -> uh.a_2,
    clazz: KClass<T>,
    noinline parameters: (() -> hi.a_2)?,
): T {
    return a_2.a(e().i(), qualifier, extras, owner, clazz, parameters)
}
