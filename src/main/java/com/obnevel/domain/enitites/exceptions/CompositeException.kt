/*
 * Bundles several exceptions into one, reporting their class names and the first child's message
 * and cause.
 */
package com.obnevel.domain.enitites.exceptions

class CompositeException (val children: Collection<Exception>) : Exception() {

    /**
     * For children [IOException("a"), IllegalStateException()] this gives "Contains [IOException,
     * IllegalStateException]\nThe 1 out of 2:\na"; with no children the last line reads "null".
     */
    override val message: String
        get() = "Contains ${buildNestedSummary()}\n" +
                "The 1 out of ${children.size}:\n" +
                children.firstOrNull()?.message

    /**
     * This is the first child's own cause, not the first child itself, so it is null when that
     * child has no cause.
     */
    override val cause: Throwable?
        get() = children.firstOrNull()?.cause

    private fun buildNestedSummary() = children.isEmpty().let {
        if (it) "no nested exceptions"
        else children.joinToString(prefix = "[", postfix = "]") { e ->
            e.javaClass.simpleName
        }
    }
}
