/*
 * One detail entry for a CritType, with image resource, text and whether it is a sign example.
 */
package app.training.model

import app.tour.model.CritItem

data class TrainingTypeDetail(
    val type: CritItem.CritType,
    val imageRes: Int,
    val text: CharSequence,
    val isSignExample: Boolean
)
