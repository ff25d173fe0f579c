package app.cache2

import android.content.Context
import app.download.impl.DownloadRepositoryImpl
import app.files.LocalStore
import ki.a_2
import kotlin.jvm.internal.Lambda

/**
 * LocalStore is served by a DownloadRepositoryImpl built from the Context.
 */
internal object ContextPlayerFactory : Lambda<LocalStore>(2), Function2<a_2, hi.a_2, LocalStore> {
    override fun invoke(scope: a_2, params: hi.a_2): LocalStore =
        DownloadRepositoryImpl(scope.e(Context::class, null, null) as Context)
}
