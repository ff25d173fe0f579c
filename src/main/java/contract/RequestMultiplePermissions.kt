/*
 * Requests several permissions at once and reports, for each permission name, whether it was
 * granted. getSynchronousResult answers without launching when the list is empty or all are
 * already granted; otherwise createIntent packs the names into an extra and parseResult pairs them
 * with the returned grant codes.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestMultiplePermissions
  : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
  companion object {

    fun createIntent(input: Array<out String>) : Intent =
      Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)

  }

  override fun createIntent(context: Context, input: Array<String>): Intent = Companion.createIntent(input)

  override fun getSynchronousResult(
    context: Context,
    input: Array<String>
  ): SynchronousResult<Map<String, Boolean>>? {
    // Empty input gives an empty map at once.
    if(input.isEmpty()) {
      return SynchronousResult(mapOf())
    }
    input.forEach {
      if(ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
        // a permission is missing, the request has to be launched
        return null
      }
    }
    val output = mutableMapOf<String, Boolean>()
    input.forEach {
      output[it] = true
    }

    return SynchronousResult(output)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
    // A non-OK result code or a missing intent gives an empty map, as a missing extra does.
    if(resultCode != Activity.RESULT_OK) {
      return emptyMap()
    }
    if(intent == null) {
      return emptyMap()
    }
    val permissions: Array<String>? =
      intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")

    val grandResults: IntArray? =
      intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
    if(grandResults != null && permissions != null) {
      val granted: MutableList<Boolean> = mutableListOf()
      grandResults.forEach {
        granted.add(it == PackageManager.PERMISSION_GRANTED)
      }
      // Pairs by index: [A, B] with [GRANTED, DENIED] gives {A=true, B=false}; zip stops at the
      // shorter list.
      return permissions.asList().zip(granted).toMap()
    }
    return emptyMap()
  }
}
