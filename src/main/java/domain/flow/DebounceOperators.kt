package domain.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the function after the delay; a new call cancels the pending one.
 */
inline fun debounce(delayMillis: Long,
                    coroutineScope: CoroutineScope,
                    crossinline destinationFunction: () -> Unit
): () -> Unit
{
    // Each returned function keeps its own job.
    var job: Job? = null
    return {
        // Only the last call within delayMillis runs; with 300 ms, calls at 0 and 200 ms run once
        // at 500 ms.
        job?.cancel()
        job = coroutineScope.launch {
            delay(delayMillis)
            destinationFunction()
        }
    }
}

/**
 * Runs the function after the delay; a new call cancels the pending one.
 */
inline fun <T> debounce(delayMillis: Long,
                        coroutineScope: CoroutineScope,
                        crossinline destinationFunction: (T) -> Unit
            ): (T) -> Unit
{
    var job: Job? = null
    return{ param: T ->
        job?.cancel()
        job = coroutineScope.launch {
            delay(delayMillis)
            // Only the last call's param is delivered.
            destinationFunction(param)
        }
    }
}

/**
 * Throttle click.
 *
 * Algorithm: the code is executed immediately, then drop the following calls.
 */
inline fun throttleFirst(delayMillis: Long,
                         coroutineScope: CoroutineScope,
                         crossinline destinationFunction: () -> Unit
): () -> Unit
{
    var job: Job? = null
    return {
        // Calls are dropped while the job runs, covering destinationFunction plus delayMillis.
        if (job == null || job?.isCompleted == true) {
            job = coroutineScope.launch {
                destinationFunction()
                // Keeps the job active, which blocks new calls for delayMillis after the call
                // finishes.
                delay(delayMillis)
            }
        }
    }
}

/**
 * Throttle click.
 *
 * Algorithm: the code is executed immediately, then drop the following calls.
 */
inline fun <T> throttleFirst(delayMillis: Long,
                             coroutineScope: CoroutineScope,
                             crossinline destinationFunction: (T) -> Unit
): (T) -> Unit
{
    var job: Job? = null
    return{ param: T ->
        if (job == null || job?.isCompleted == true){
            job = coroutineScope.launch {
                destinationFunction(param)
                delay(delayMillis)
            }
        }
    }
}
