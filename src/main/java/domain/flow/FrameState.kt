package domain.flow

/** What a timed map holds at a moment: the entry at that exact key, or the two entries around it. */
sealed class FrameState<out T> {
    data class Exact<T>(val frame: Pair<Long, T>) : FrameState<T>()
    data class Between<T>(val previous: Pair<Long, T>, val next: Pair<Long, T>) : FrameState<T>()
}
