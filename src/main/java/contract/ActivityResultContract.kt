package contract

import android.content.Context
import android.content.Intent

/**
 * [Contract between an Activity and ActivityResultLauncher]
 *
 * Builds an [@link Intent] from an [@link I] input
 * and converts the activity result to an [@link O] output.
 */
abstract class ActivityResultContract<I, O> {

  /**
   * [Creates an intent]
   *
   * @return : Intent to be launched
   */
  abstract fun createIntent(context: Context, input: I): Intent

  /**
   * [Result wrapper class]
   * Wraps a result that is available without launching an activity
   */
  class SynchronousResult<T>(val value: T)

  /**
   * [Returns pre-destination result]
   *
   * The default implementation returns null which signals that this contract involves starting
   * an [@link Intent] to produce an [@link O]
   * Alternatively, end with a [@link [SynchronousResult]]
   * which wraps [@link O]
   *
   * @param input to inspect for possible synchronous resolution
   */
  open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

  /**
   * [Result Callback]
   *    Convert activity result to [output]
   *    Optionally inspecting [@param intent]
   *
   *
   * @param resultCode: code returned by operation [@param intent]
   * @param intent: result from target activity that started the process
   *
   * @return [@link O]
   */
  abstract fun parseResult(resultCode: Int, intent: Intent?): O

}
