package http2

/**
 * Connection settings, stored as values by id.
 */
class Settings2 {
    /** Bitfield of which flags that values contains.  */
    private var set = 0
    /**
     * Indexed by setting id; a value only counts as present when bit `id` of `set` is on.
     */
    private val values = IntArray(COUNT)

    /**
     * Reads the value stored for `id`.
     *
     * @param id number of the setting between 0 and 9.
     * @return value of the setting or 0 if unset.
     */
    operator fun get(id: Int): Int {
        // Does not check the set bit, so unset ids read 0; ids outside 0 to 9 throw.
        return values[id]
    }

    fun getSetting1(): Int {
        val flags: Int = 1 shl 1
        // Returns -1 when setting 1 was never set.
        return if (flags and set != 0) values[1] else -1 // default
    }

    fun getSetting5OrDefault(defaultMax: Int): Int {
        val flags: Int = 1 shl 5
        return if (flags and set != 0) values[5] else defaultMax
    }

    fun getSetting7(): Int {
        val flags: Int = 1 shl 7
        // Unset falls back to 65535.
        return if (flags and set != 0) values[7] else 65535
    }

    fun getSetting4(): Int {
        val flags: Int = 1 shl 4
        return if (flags and set != 0) values[4] else Integer.MAX_VALUE
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return bit and set != 0
    }

    /**
     * Copies only the ids set in `other`; ids it leaves unset keep their current value here.
     */
    fun merge(other: Settings2) {
        for (i in 0 until COUNT) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    operator fun set(id: Int, value: Int): Settings2 {
        // Out-of-range ids are dropped without error, so merge and set never throw.
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings.
        }
        val bit = 1 shl id
        set = set or bit
        values[id] = value
        return this
    }

    /**
     * Counts set ids, not stored values; for example ids 1 and 4 set gives 2.
     */
    val size: Int
        get() = Integer.bitCount(set)

    companion object {
        /** Total number of settings.  */
        const val COUNT = 10
    }
}
