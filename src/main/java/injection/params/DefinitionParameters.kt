package injection.params

import org.koin.core.error.DefinitionParameterException

/**
 * Parameters Holder
 * - Can hold up to 5 parameters
 * @param values - DefinitionParameters can hold a list of values
 *
 */
open class DefinitionParameters(val values: List<Any> = emptyList()) {

    /**
     * Insert value at position
     */
    fun insert(index: Int, value: Any): DefinitionParameters {
        // Throws once five values are held, so a successful insert never leaves more than five.
        if (values.size > 4) throw DefinitionParameterException("Can't insert $value at $index in DefinitionParameters. Exceed 5 arguments")
        // Values before index go left, the rest right; inserting x at 1 into [a, b, c] gives [a,
        // x, b, c].
        val left = values.filterIndexed { i, _ -> i < index }
        val right = values.filterIndexed { i, _ -> i >= index }
        return DefinitionParameters(left + value + right)
    }

    override fun toString(): String {
        return "DefinitionParameters" + values.toList()
    }

    companion object
}
