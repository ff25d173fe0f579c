package app.cache2

import android.provider.Settings
import ki.a_2
import kotlin.jvm.internal.Lambda
import th.b_2

/**
 * Reads ANDROID_ID, which Android 8+ scopes per app signing key and user.
 */
internal object AndroidIdProvider : Lambda<String>(2), Function2<a_2, hi.a_2, String> {
    override fun invoke(scope: a_2, params: hi.a_2): String =
        Settings.Secure.getString(b_2.a(scope).contentResolver, Settings.Secure.ANDROID_ID)
}
