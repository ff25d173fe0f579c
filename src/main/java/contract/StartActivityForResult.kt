package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * [Start Activity For Result]
 * The default mechanism for calling startActivityForResult
 */
class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {

  companion object

  /**
   * [Constructs Intent]
   *
   * No need to do anything extra to build the intent here
   * Simply returns the [@param input]
   */
  override fun createIntent(context: Context, input: Intent): Intent {
    // The caller supplies the complete intent, so it is launched unchanged.
    return input
  }

  /**
   * [Parse Result]
   *
   * Wraps the result code and the intent.
   *
   * @return [@param ActivityResult]
   */
  override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
    // Every result code, including cancellation, is passed through, and the intent may be null.
    return ActivityResult(resultCode, intent)
  }

}
