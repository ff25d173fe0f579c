package app.cache2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * A [Timber.Tree] implementation used to send error-level logs as non-fatal exceptions to the
 * Firebase Crashlytics service.
 */
class CrashlyticsTree : Timber.Tree() {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only ERROR and ASSERT are recorded; lower priorities are dropped.
        if (priority < Log.ERROR) return
        // With no throwable, the message is wrapped in an Exception. When one is given, the
        // message is not recorded.
        if (t == null) {
            crashlytics.recordException(Exception(message))
        } else {
            crashlytics.recordException(t)
        }
    }
}
