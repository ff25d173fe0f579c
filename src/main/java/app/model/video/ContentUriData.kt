package app.model.video

/**
 * Name, bytes and type of the data behind a content uri. Equality compares the bytes by content.
 */
data class ContentUriData (
    val name: String,
    val bytes: ByteArray,
    val type: String
) {
    /**
     * Overridden because the generated equality would compare the ByteArray by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentUriData) return false
        if (name != other.name) return false
        if (!bytes.contentEquals(other.bytes)) return false
        if (type != other.type) return false
        return true
    }

    /**
     * contentHashCode keeps the hash consistent with contentEquals in equals.
     */
    override fun hashCode(): Int = (name.hashCode() * 31 + bytes.contentHashCode()) * 31 + type.hashCode()
}
