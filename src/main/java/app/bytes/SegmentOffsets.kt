package app.bytes

import okio.SegmentedByteString

internal fun SegmentedByteString.segmentIndex(pos: Int): Int {
    // directory holds cumulative segment end offsets, so searching pos + 1 finds the segment
    // holding pos. With ends [3, 7], pos 2 hits index 0 and pos 3 misses with insertion point 1.
    val i = directory.binarySearchOffsets(
        pos + 1,
        0,
        segments.size
    )
    // A miss is reported as -(insertion point) - 1; turn it back into the insertion point.
    return if (i < 0) i.inv() else i
}

/**
 * Binary search of the sorted range [fromIndex, toIndex). A hit returns its index and a miss
 * returns -(insertion point) - 1.
 */
fun IntArray.binarySearchOffsets(
    toFind: Int,
    fromIndex: Int,
    toIndex: Int
): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        val mid = (low + high).ushr(1) // safe from overflows
        val midVal = this[mid]
        when {
            midVal < toFind -> low = mid + 1
            midVal > toFind -> high = mid - 1
            else -> return mid // key found
        }
    }
    return -(low + 1) // key not found
}
