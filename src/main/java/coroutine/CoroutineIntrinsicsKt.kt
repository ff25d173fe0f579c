/*
 * Invokes suspend lambdas directly on the calling thread and routes an immediate result, a
 * suspension or an exception to completion. The first resumes a continuation; the second settles a
 * scoped coroutine's state, returning its value, rethrowing its failure or reporting suspension.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.resume

@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend (R) -> T).startCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Unit {
    val actualCompletion = completion.probeCoroutineCreated()
    val result = try {
        val context = completion.context
        val threadState = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, threadState)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        // Return so a failed start is not resumed a second time below.
        return
    }
    // A suspended block resumes the completion itself later, so only a direct result is delivered
    // here.
    if (result !== COROUTINE_SUSPENDED) actualCompletion.resume(result as T)
}

@Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_NOTHING_WARNING")
internal fun <T, R> ScopeCoroutine<T>.runScopedCoroutine(scope: R, block: suspend R.() -> T): Any? {
    var result: Any? = null
    try {
        result = (block as Function2<R, Continuation<T>, Any?>).invoke(scope, this)
    } catch (e: Throwable) {
        // Exceptions become a failed state so they take the same completion path as values.
        result = CompletedExceptionally(e)
    }

    if (result === COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED

    val state = makeCompletingOnce(result)
    // Children still running finish the scope later, so report suspension.
    if (state === COMPLETING_WAITING_CHILDREN)
        return COROUTINE_SUSPENDED

    if (state is CompletedExceptionally) {
        val cause = (state as CompletedExceptionally).cause
        val delegate = delegate

        throw when {
            recoverStackTraces() && (delegate is CoroutineStackFrame) -> recoverFromStackFrame(cause, delegate)
            else -> cause
        }
    }
    return unboxState(state)
}
