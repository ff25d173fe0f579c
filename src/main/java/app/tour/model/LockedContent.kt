/*
 * Wraps any content with a lock flag; out T makes it covariant.
 */
package app.tour.model

data class LockedContent<out T>(val content: T, val isLocked: Boolean)
