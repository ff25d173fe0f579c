package encoding

/**
 * Base64 (standard alphabet, with padding, no line breaks) of the bytes, as the backend expects
 * passwords.
 */
object Base64 {
    fun encode(bytes: ByteArray): String =
        android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
}
