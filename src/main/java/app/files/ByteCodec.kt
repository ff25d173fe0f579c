/*
 * Declares key creation and conversion between bytes and text, with null results allowed.
 */
package app.files

interface ByteCodec {
    fun newKey(): ByteArray
    fun toText(data: ByteArray): String?
    fun toBytes(data: String): ByteArray?
}
