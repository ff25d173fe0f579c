package domain.flow

/**
 * Where a point falls among timed values: exactly on one, or between two neighbours.
 */
sealed class FrameState<out T> {
    data class Exact<out T>(val frame: Pair<Long, T>) : FrameState<T>()
    data class Between<out T>(val previous: Pair<Long, T>, val next: Pair<Long, T>) : FrameState<T>()
}
