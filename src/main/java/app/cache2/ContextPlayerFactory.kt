/*
 * Koin definition binding the LocalStore interface to DownloadRepositoryImpl, built from the
 * scope's Context, so anything requesting LocalStore gets this implementation.
 */
package app.cache2

import android.content.Context
import app.download.impl.DownloadRepositoryImpl
import app.files.LocalStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ContextPlayerFactory : Lambda<LocalStore>(2), Function2<Scope, DefinitionParameters, LocalStore> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LocalStore =
        DownloadRepositoryImpl(scope.get<Context>())
}
