package app.cache2

import android.content.Context
import app.data.database.AppDatabaseProvider
import com.obnevel.app.data.room.AppDatabase
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * A new AppDatabaseProvider is built on each call, and only its database is returned.
 */
internal object AppDatabaseFactory : Lambda<AppDatabase>(2), Function2<a_2, hi.a_2, AppDatabase> {
    override fun invoke(scope: a_2, params: hi.a_2): AppDatabase =
        AppDatabaseProvider(scope.e(Context::class, null, null) as Context).database
}
