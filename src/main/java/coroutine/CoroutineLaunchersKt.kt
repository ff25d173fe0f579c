package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Resumes [completion] with the failure [e] and rethrows it.
 */
private fun resumeWithFailure(completion: Continuation<*>, e: Throwable) {
    // The failure is delivered to the continuation and then rethrown, so the caller still sees it.
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * Resumes the intercepted [completion] continuation with [Unit] in a cancellable way;
 * failures are passed to [fatalCompletion]
 */
fun startCoroutineCancellable(completion: Continuation<Unit>, fatalCompletion: Continuation<*>) {
    try {
        completion.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(fatalCompletion, e)
    }
}

/**
 * Starts this suspending function as a coroutine with a specified [receiver] and a [completion] continuation
 */
fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // Creation and the first resume share one try, so a throw from either reaches completion.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}
