package androidx.lifecycle

/**
 * Defines the receiving end of an asynchronous emitter of values
 */
public interface ValueEmitter<T> {
    /**
     * Sends a new [value].
     */
    public suspend fun emit(value: T)
}
