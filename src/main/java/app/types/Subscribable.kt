/*
 * Combines Readable of R with Kotlin's Function marker interface, adding nothing else.
 */
package app.types

interface Subscribable<R> : Readable<R>, Function<R>
