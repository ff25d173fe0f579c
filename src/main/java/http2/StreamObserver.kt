package http2

import io.DataSource

/**
 * Receives the headers, errors and data of incoming streams.
 */
interface StreamObserver {

    /**
     * Notifies the observer that request headers have arrived.
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<HeaderField>): Boolean

    /**
     * Notifies the observer that response headers have arrived.
     */
    fun onResponseHeaders(streamId: Int, responseHeaders: List<HeaderField>, inFinished: Boolean): Boolean

    /**
     * Notifies the observer that a stream error has occurred
     */
    fun onStreamError(streamId: Int, errorCode: ErrorCode)

    /**
     * Notifies the observer that source data has arrived.
     */
    fun onSourceData(streamId: Int, source: DataSource, length: Int, inFinished: Boolean): Boolean

    companion object {
        /**
         * One shared instance; NoOpObserver keeps no state, so every caller can use it.
         */
        @JvmField
        val NO_OP: StreamObserver = NoOpObserver()

        /** Accepts every notification and skips any incoming data. */
        private class NoOpObserver : StreamObserver {
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<HeaderField>): Boolean {
                return true
            }

            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<HeaderField>,
                inFinished: Boolean
            ): Boolean {
                return true
            }

            override fun onStreamError(streamId: Int, errorCode: ErrorCode) {}
            // Accepts the data but discards it.
            override fun onSourceData(streamId: Int, source: DataSource, length: Int, inFinished: Boolean): Boolean {
                // Consumes exactly `length` bytes so the source is left past this stream's data
                // for whatever reads it next.
                source.skip(length.toLong())
                return true
            }
        }
    }
}
