/*
 * Describes one CritType with title and image resources, description text and its detail entries.
 */
package app.training.model

import app.tour.model.CritItem

data class TrainingTypeData(
    val type: CritItem.CritType,
    val titleRes: Int,
    val imageRes: Int,
    val description: CharSequence,
    val details: List<TrainingTypeDetail>
)
