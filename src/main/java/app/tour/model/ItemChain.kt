/*
 * Marks an item locked when the one before it is locked or not passed; the first item is never
 * locked.
 */
package app.tour.model

import java.util.LinkedList

fun <T : Passable> List<T>.pairWithPrevious(): List<LockedContent<T>> {
    val self = LinkedList<LockedContent<T>>()
    forEach { item ->
        val previous = self.lastOrNull()
        self.add(LockedContent(item, isLocked = previous?.let { p -> p.isLocked || !p.content.isPassed() } ?: false))
    }
    return self
}
