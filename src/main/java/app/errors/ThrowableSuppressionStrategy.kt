/*
 * Attaches one throwable to another as suppressed through Throwable.addSuppressed when the SDK
 * level, read by reflection, is at least KITKAT, and otherwise defers to the base class's a.
 */
package app.errors

import android.os.Build
import qf.a_2

open class ThrowableSuppressionStrategy : a_2() {

    private fun isAtLeastSdk(targetSdk: Int): Boolean {
        val sdkInt = SdkVersionHolder.SDK_INT
        // A null level, from a failed read or a non-positive value, counts as new enough, so
        // addSuppressed is used.
        return sdkInt == null || sdkInt >= targetSdk
    }

    override fun a(cause: Throwable, exception: Throwable) {
        if (isAtLeastSdk(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }

    private object SdkVersionHolder {
        val SDK_INT = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")[null] as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
