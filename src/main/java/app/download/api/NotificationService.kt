/*
 * Declares plain, non-suspend accessors for training content. Single-item getters may return null,
 * list getters return lists, and type and cover lookups take a Region.
 */
package app.download.api

import app.tour.model.CritItem
import app.tour.model.Region
import app.training.model.TrainingInfo
import app.training.model.TrainingPrioritiesData
import app.training.model.TrainingTypeCover
import app.training.model.TrainingTypeData

interface NotificationService {
    fun getTrainingInfo(): TrainingInfo?
    fun getTrainingType(type: CritItem.CritType, region: Region): TrainingTypeData?
    fun getTrainingPriorities(): List<TrainingPrioritiesData>
    fun getTrainingCovers(region: Region): List<TrainingTypeCover>
}
