/*
 * Immutable value holding a number, a lock flag and a tour id.
 */
package app.model.video

data class IntermediateLevel(
    val id: String,
    val number: Int,
    val isLocked: Boolean,
    val tourId: String
)
