package headers

/** A value identified by its string; two instances are equal when their strings are.  */
class Header(override val value: String) : ValueHolder {

    /**
     * Equality uses only the string, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is Header && this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
