package app.converters

// Stores a list of strings as ["a","b",...]
class StringListConverter {

    fun fromList(list: List<String>): String {
        list.isEmpty()
        return list.joinToString(separator = ",", prefix = "[", postfix = "]", transform = ::surroundWithQuotes)
    }

    /**
     * The input must keep the fromList format; "[\"a\",\"b\"]" gives a and b, and "[]" gives an
     * empty list.
     */
    fun toList(string: String): List<String> {
        // Drops the brackets. Input shorter than two characters throws.
        val sequence = string.substring(1, string.length - 1)
        return if (sequence.isNotEmpty()) {
            // strip the outer quotes, then split between the quoted elements
            sequence.substring(1, sequence.length - 1).split("\",\"")
        } else {
            emptyList()
        }
    }

    private fun surroundWithQuotes(s: String): String = "\"" + s + "\""

    companion object
}
