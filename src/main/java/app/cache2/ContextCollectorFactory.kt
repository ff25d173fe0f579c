package app.cache2

import android.content.Context
import app.data.impl.FileHelperImpl
import app.files.FileHelper
import ki.a_2
import kotlin.jvm.internal.Lambda
import network.AuthApi

/**
 * FileHelperImpl takes Context then AuthApi, the same type that SyncManagerFactory produces.
 */
internal object ContextCollectorFactory : Lambda<FileHelper>(2), Function2<a_2, hi.a_2, FileHelper> {
    override fun invoke(scope: a_2, params: hi.a_2): FileHelper =
        FileHelperImpl(
            scope.e(Context::class, null, null) as Context,
            scope.e(AuthApi::class, null, null) as AuthApi
        )
}
