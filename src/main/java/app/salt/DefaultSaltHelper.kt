/*
 * Writes bytes as signed decimals joined by spaces, so 1 and -2 become "1 -2", and makes new
 * 20-byte keys with SecureRandom.
 */
package app.salt

import app.files.ByteCodec
import java.security.SecureRandom

class DefaultSaltHelper : ByteCodec {
    companion object {
        private val SEPARATOR_SPLITTER = " ".toRegex()
    }

    override fun toBytes(string: String): ByteArray {
        // A token that is not a number in -128..127 makes toByte throw NumberFormatException.
        return string.split(SEPARATOR_SPLITTER)
            .map { it.toByte() }
            .toByteArray()
    }

    override fun toText(salt: ByteArray): String = salt.joinToString(" ")

    override fun newKey(): ByteArray {
        val random = SecureRandom()
        val salt = ByteArray(20)
        random.nextBytes(salt)
        return salt
    }

}
