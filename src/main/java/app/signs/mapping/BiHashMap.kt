package app.signs.mapping

/** HashMap that also keeps a reverse index from values to keys. */
class BiHashMap<K1, K2>(m: Map<out K1, K2>) : HashMap<K1, K2>(m) {
    /**
     * Maps each value back to its key; when several keys share a value, the last one put wins.
     */
    private val reverse = HashMap<K2, K1>(m.size)

    init {
        reverse.fillReverse(m)
    }

    override val size: Int get() = super.size

    override val entries: MutableSet<MutableMap.MutableEntry<K1, K2>> get() = super.entries

    override fun put(key: K1, value: K2): K2? {
        val oldValue = super.put(key, value)
        reverse.put(value, key)
        return oldValue
    }

    override fun putAll(from: Map<out K1, K2>) {
        super.putAll(from)
        reverse.fillReverse(from)
    }

    override val keys: MutableSet<K1> get() = super.keys

    // Values are served from the map itself.
    override val values: MutableCollection<K2>
        get() = super.values

    private fun <T1, T2> MutableMap<T2, T1>.fillReverse(map: Map<out T1, T2>) {
        for ((k, v) in map) {
            put(v, k)
        }
    }

    /**
     * A hash lookup in the reverse index first, then a scan over all entries if that misses.
     */
    override fun containsValue(value: K2): Boolean {
        if (reverse.containsKey(value)) {
            val key = reverse.getValue(value)
            if (super.containsKey(key) && super.get(key) == value) return true
        }
        return super.containsValue(value)
    }
}
