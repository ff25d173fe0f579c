/*
 * Pairs a CritItem.CritType with resource ids for its title and cover image.
 */
package app.training.model

import app.tour.model.CritItem

data class TrainingTypeCover(
    val type: CritItem.CritType,
    val titleRes: Int,
    val coverRes: Int
)
