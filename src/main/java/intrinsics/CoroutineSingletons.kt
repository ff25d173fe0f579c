/*
 * Three marker constants for coroutine suspension and resumption states.
 */
package intrinsics

public enum class CoroutineSingletons {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
