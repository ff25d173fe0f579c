/*
 * Koin definition reading Settings.Secure.ANDROID_ID through the content resolver of Koin's
 * registered Android context, so androidContext must be declared at Koin startup; parameters are
 * ignored.
 */
package app.cache2

import android.provider.Settings
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object AndroidIdProvider : Lambda<String>(2), Function2<Scope, DefinitionParameters, String> {
    override fun invoke(scope: Scope, params: DefinitionParameters): String =
        Settings.Secure.getString(scope.androidContext().contentResolver, Settings.Secure.ANDROID_ID)
}
