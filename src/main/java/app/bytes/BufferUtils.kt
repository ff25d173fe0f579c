package app.bytes

import okio.Buffer
import okio.Options
import okio.Segment
import okio.asUtf8ToByteArray

/**
 * ASCII bytes of the lowercase hex digits, so index n gives the digit for n.
 */
val hexDigits: ByteArray = "0123456789abcdef".asUtf8ToByteArray()

/**
 * Compares bytes[bytesOffset until bytesLimit] with buffer data starting at segmentPos, following
 * next across segments. The caller must ensure enough bytes remain.
 */
fun rangeEquals(
    segment: Segment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesOffset: Int,
    bytesLimit: Int
): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.limit
    var data = segment.data

    var i = bytesOffset
    while (i < bytesLimit) {
        // At a segment's end, the walk moves to the next segment before reading.
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (data[segmentPos] != bytes[i]) return false
        segmentPos++
        i++
    }

    return true
}

/**
 * newline is the index of the '\n'. "ab\r\n" with newline 3 reads "ab" and skips 2 bytes; "ab\n"
 * with newline 2 reads 2 bytes and skips 1.
 */
fun Buffer.readUtf8Line(newline: Long): String? {
    return when {
        // The newline > 0 check keeps index -1 from being read.
        newline > 0 && this[newline - 1] == '\r'.code.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = readUtf8(newline - 1L)
            skip(2L)
            result
        }

        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = readUtf8(newline)
            skip(1L)
            result
        }
    }
}

/**
 * Returns the matched option's index, -1 for no match, or -2 when needMoreBytes is set and more
 * data could still match. Nothing is consumed.
 */
fun Buffer.select(options: Options, needMoreBytes: Boolean = false): Int {
    // An empty buffer has no head.
    val head = this.head ?: return if (!needMoreBytes) -1 else -2
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var node: Segment? = head
    var nodeOffset = 0

    var result = -1

    // Each trie node starts with a count and the result for the bytes matched so far (-1 for none).
    // A negative count -n is followed by n bytes to scan and one next step; a positive count n is
    // followed by n bytes to choose from and their n next steps. A next step that is not negative
    // is a result, a negative one is the negated offset of the next node.
    heap@ while (true) {
        val prefixCount = trie[nodeOffset++]
        val score = trie[nodeOffset++]
        // Keeps the latest result, so a longer match replaces a shorter one.
        if (score != -1) result = score
        // A null node means the data ran out, so the best result so far stands.
        if (node == null) break

        val nextStep: Int
        if (prefixCount < 0) {
            // Search for the `-prefixCount` explicit values in the prefix. We take transitions that
            // match byte for byte and fail quickly if there's a mismatch.
            val prefixLimit = nodeOffset + -1 * prefixCount

            prefix@ while (true) {
                // Masks to 0..255 because the trie holds unsigned byte values.
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[nodeOffset++]) return result

                val atPrefixEnd = nodeOffset == prefixLimit
                // Segments form a ring; coming back to head means all data was read.
                if (pos == limit) {
                    val segment = node!!.next!!
                    pos = segment.pos
                    data = segment.data
                    limit = segment.limit
                    if (segment === head) {
                        if (!atPrefixEnd) break@heap // We were exhausted before the end of the prefix.
                        node = null // The next node is the head; we're done.
                    } else {
                        node = segment
                    }
                }

                if (atPrefixEnd) {
                    nextStep = trie[nodeOffset]
                    break@prefix
                }
            }

        } else {
            // Search for the next byte in the data. If we run out, skip to the next segment.
            val byte = data[pos++].toInt() and 0xff
            val selectChoiceCount = prefixCount
            val rangeLimit = nodeOffset + selectChoiceCount

            while (true) {
                // No choice matches this byte, so the best shorter match is returned.
                if (nodeOffset == rangeLimit) return result

                if (byte == trie[nodeOffset]) {
                    nextStep = trie[nodeOffset + selectChoiceCount]

                    if (pos == limit) {
                        val segment = node!!.next!!
                        pos = segment.pos
                        data = segment.data
                        limit = segment.limit
                        if (segment === head) {
                            node = null // Wrapped around to the head: no more segments.
                        } else {
                            node = segment
                        }
                    }
                    break
                }

                nodeOffset++
            }

        }

        // A non-negative step is a final result.
        if (nextStep >= 0) return nextStep
        nodeOffset = -nextStep
    }

    // Data ran out mid-match: -2 asks for more bytes, otherwise the best match so far is returned.
    if (needMoreBytes) {
        return -2
    } else {
        return result
    }
}
