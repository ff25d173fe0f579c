/*
 * Koin definition binding the FileHelper interface to FileHelperImpl, constructed with the scope's
 * Context first and its AuthApi second; definition parameters are unused.
 */
package app.cache2

import android.content.Context
import app.data.impl.FileHelperImpl
import app.files.FileHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import network.AuthApi

internal object ContextCollectorFactory : Lambda<FileHelper>(2), Function2<Scope, DefinitionParameters, FileHelper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FileHelper =
        FileHelperImpl(
            scope.get<Context>(),
            scope.get<AuthApi>()
        )
}
