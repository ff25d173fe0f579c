/*
 * Counts the UTF-16 chars that a UTF-8 byte array holds before a given code point, checking the
 * bytes on the way, and adds hex digit helpers and a raw write of a byte string into a buffer. The
 * public validUtf8Length and hexValue only delegate to private functions. The scan decodes each
 * sequence by its lead byte and stops as soon as the wanted code point is reached.
 */
package app.bytes

import okio.Buffer
import okio.ByteString

/**
 * Lower-case hex digits, indexed by a nibble value 0 to 15.
 */
val hexDigitChars: CharArray = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

/**
 * Returns validUtf8Prefix's result unchanged, so -1 flags rejected bytes and any other value is a
 * UTF-16 char count.
 */
fun ByteArray.validUtf8Length(codePointIndex: Int): Int {
    return validUtf8Prefix(codePointIndex)
}

/**
 * Accepts both letter cases, e.g. 'B' and 'b' give 11; any other char throws
 * IllegalArgumentException.
 */
fun Char.hexValue(): Int {
    return parseHexDigit()
}

// Returns the number of chars before the code point at codePointIndex, or -1 if the bytes before it
// are malformed or hold control characters other than '\n' and '\r'.
private fun ByteArray.validUtf8Prefix(codePointIndex: Int): Int {
    // i walks the bytes, codePointCount counts decoded code points and charCount sums their UTF-16
    // lengths, 2 for code points at 0x10000 and above.
    var i = 0
    var codePointCount = 0
    var charCount = 0

    while (i < size) {
        // Bytes are signed here, so a non-negative value is ASCII and a negative one starts a
        // multi-byte sequence or is invalid.
        val c = this[i].toInt()

        if (c >= 0) { // 1 byte
            // The index check comes before validation, so the code point at codePointIndex is
            // never itself rejected, only those before it.
            if (codePointCount++ == codePointIndex) return charCount

            if (
                c != '\n'.code &&
                c != '\r'.code &&
                (c in 0..0x1F || c in 0x7F..0x9F) ||
                c == 0xfffd
            ) {
                return -1
            }
            i++
            charCount += if (c < 0x10000) 1 else 2

            // Consumes the following ASCII bytes in a tight loop and returns to the outer branches
            // at the first byte with its high bit set.
            while (i < size) {
                val c2 = this[i].toInt()
                if (c2 < 0) break
                i++

                if (codePointCount++ == codePointIndex) return charCount

                if (
                    c2 != '\n'.code &&
                    c2 != '\r'.code &&
                    (c2 in 0..0x1F || c2 in 0x7F..0x9F) ||
                    c2 == 0xfffd
                ) {
                    return -1
                }
                charCount += if (c2 < 0x10000) 1 else 2
            }

        } else if (c shr 5 == -2) { // 2 bytes
            // The branch is chosen by shifting the signed lead byte: 0xC3 is -61, and -61 shr 5 is
            // -2. A malformed sequence returns charCount when it sits exactly at the target index,
            // and -1 otherwise.
            if (i + 1 >= size) {
                // The sequence is cut off.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            val c2 = this[i + 1].toInt()
            if (c2 and 0xc0 != 0x80) {
                return if (codePointCount == codePointIndex) charCount else -1
            }
            // The xors strip the lead bits left by sign extension, e.g. C3 A9 decodes to 0xE9.
            val codePoint = c.shl(6) xor c2 xor 0x0f80
            if (codePoint < 0x80) {
                // The character is overlong.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            if (codePointCount++ == codePointIndex) return charCount

            if (
                codePoint != '\n'.code &&
                codePoint != '\r'.code &&
                (codePoint in 0..0x1F || codePoint in 0x7F..0x9F) ||
                codePoint == 0xfffd
            ) {
                return -1
            }
            i += 2
            charCount += if (codePoint < 0x10000) 1 else 2

        } else if (c shr 4 == -2) { // 3 bytes
            if (i + 2 >= size) {
                // The sequence is cut off.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            val c2 = this[i + 1].toInt()
            if (c2 and 0xc0 != 0x80) {
                return if (codePointCount == codePointIndex) charCount else -1
            }

            val c3 = this[i + 2].toInt()
            if (c3 and 0xc0 != 0x80) {
                return if (codePointCount == codePointIndex) charCount else -1
            }

            // Same stripping for three bytes, e.g. E2 82 AC decodes to 0x20AC.
            val codePoint = c.shl(12) xor c2.shl(6) xor c3 xor 0xfffe1f80.toInt()
            if (codePoint < 0x800) {
                // The character is overlong.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            if (codePoint in 0xd800..0xdfff) {
                // The character is a surrogate.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            if (codePointCount++ == codePointIndex) return charCount

            if (
                codePoint != '\n'.code &&
                codePoint != '\r'.code &&
                (codePoint in 0..0x1F || codePoint in 0x7F..0x9F) ||
                codePoint == 0xfffd
            ) {
                return -1
            }
            i += 3
            charCount += if (codePoint < 0x10000) 1 else 2

        } else if (c shr 3 == -2) { // 4 bytes
            if (i + 3 >= size) {
                // The sequence is cut off.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            val c2 = this[i + 1].toInt()
            if (c2 and 0xc0 != 0x80) {
                return if (codePointCount == codePointIndex) charCount else -1
            }
            val c3 = this[i + 2].toInt()
            if (c3 and 0xc0 != 0x80) {
                return if (codePointCount == codePointIndex) charCount else -1
            }
            val c4 = this[i + 3].toInt()
            if (c4 and 0xc0 != 0x80) {
                return if (codePointCount == codePointIndex) charCount else -1
            }

            // Same for four bytes, e.g. F0 9F 98 80 decodes to 0x1F600; the checks below reject
            // values above 0x10FFFF, surrogates and overlong forms.
            val codePoint = (
                c.shl(18) xor
                    c2.shl(12) xor
                    c3.shl(6) xor
                    c4 xor
                    0x381f80
                    )
            if (codePoint > 0x10ffff) {
                // The character is too large.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            if (codePoint in 0xd800..0xdfff) {
                // The character is a surrogate.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            if (codePoint < 0x10000) {
                // The character is overlong.
                return if (codePointCount == codePointIndex) charCount else -1
            }
            if (codePointCount++ == codePointIndex) return charCount

            if (
                codePoint != '\n'.code &&
                codePoint != '\r'.code &&
                (codePoint in 0..0x1F || codePoint in 0x7F..0x9F) ||
                codePoint == 0xfffd
            ) {
                return -1
            }
            i += 4
            charCount += if (codePoint < 0x10000) 1 else 2

        } else {
            // Stray continuation bytes and invalid lead bytes end the scan here.
            return if (codePointCount == codePointIndex) charCount else -1
        }
    }

    // Reached when no code point matched codePointIndex, e.g. an index past the end, giving the
    // array's total UTF-16 length.
    return charCount
}

/**
 * Writes byteCount bytes of data, starting at offset, straight into the buffer.
 */
internal fun ByteString.writeSegmentTo(buffer: Buffer, offset: Int, byteCount: Int) {
    buffer.write(data, offset, byteCount)
}

private fun Char.parseHexDigit() = when (this) {
    in '0'..'9' -> this - '0'
    in 'a'..'f' -> this - 'a' + 10
    in 'A'..'F' -> this - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $this")
}
