/*
 * Stand-in for the screen navigation library (not served by any registry): what an activity opened
 * for a result returned.
 */
package routing

import android.app.Activity
import android.content.Intent
import android.net.Uri

class ActivityResult(val resultCode: Int, val intent: Intent?) {
    val isOk: Boolean get() = resultCode == Activity.RESULT_OK

    /** The data uri of the returned intent. */
    val data: Uri? get() = intent?.data
}
