/*
 * Koin definition that wraps the scope's Context in a fresh AppDatabaseProvider on each invocation
 * and returns that provider's database; the definition parameters are never read.
 */
package app.cache2

import android.content.Context
import app.data.database.AppDatabaseProvider
import com.obnevel.app.data.room.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object AppDatabaseFactory : Lambda<AppDatabase>(2), Function2<Scope, DefinitionParameters, AppDatabase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppDatabase =
        AppDatabaseProvider(scope.get<Context>()).database
}
