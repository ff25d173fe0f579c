package app.data.stores

import android.content.Context
import app.download.api.NotificationService
import app.signs.mapping.toSignCategory
import app.tour.model.CritItem
import app.tour.model.Region
import app.training.model.TrainingInfo
import app.training.model.TrainingPrioritiesData
import app.training.model.TrainingTypeCover
import app.training.model.TrainingTypeData
import app.training.model.TrainingTypeDetail
import com.obnevel.R

/**
 * The training content: static, read from the app's resources (the sign categories' arrays through
 * SignCategory, the info and priorities lists from res/values/training.xml).
 */
class ContextRepository(private val context: Context) : NotificationService {

    override fun getTrainingInfo(): TrainingInfo = TrainingInfo(
        context.getString(R.string.training_info_video_url),
        context.resources.getStringArray(R.array.training_info_texts).toList()
    )

    /**
     * The category's cover is its main image; each image of its arrays with the text at the same
     * index is a detail, marked as a sign example when its index is among the example indices.
     */
    override fun getTrainingType(type: CritItem.CritType, region: Region): TrainingTypeData {
        val category = type.toSignCategory()
        val resources = context.resources
        val texts = resources.getStringArray(category.textsResId(region))
        val exampleIndices = resources.getIntArray(category.exampleIndicesResId(region)).toSet()
        val images = resources.obtainTypedArray(category.imagesResId(region))
        val details = try {
            (0 until images.length()).map { index ->
                TrainingTypeDetail(type, images.getResourceId(index, 0), texts[index], index in exampleIndices)
            }
        } finally {
            images.recycle()
        }
        return TrainingTypeData(
            type,
            category.titleResId(region),
            category.coverResId(region),
            context.getText(R.string.training_type_description),
            details
        )
    }

    override fun getTrainingPriorities(): List<TrainingPrioritiesData> {
        val resources = context.resources
        val videos = resources.getStringArray(R.array.training_priorities_videos)
        val texts = resources.getStringArray(R.array.training_priorities_texts)
        val thumbnails = resources.obtainTypedArray(R.array.training_priorities_thumbnails)
        return try {
            videos.indices.map { index ->
                TrainingPrioritiesData(videos[index], thumbnails.getResourceId(index, 0), texts[index])
            }
        } finally {
            thumbnails.recycle()
        }
    }

    override fun getTrainingCovers(region: Region): List<TrainingTypeCover> =
        CritItem.CritType.values().map { type ->
            val category = type.toSignCategory()
            TrainingTypeCover(type, category.titleResId(region), category.coverResId(region))
        }
}
