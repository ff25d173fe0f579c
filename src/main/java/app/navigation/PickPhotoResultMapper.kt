package app.navigation

import com.obnevel.adapters.presentation.distinct.updatephoto.PickPhotoScreen
import intents.ResultMapper
import routing.ActivityResult

internal class PickPhotoResultMapper : ResultMapper<PickPhotoScreen.PickPhotoResult>() {
    /**
     * A result that is not OK gives a null uri even if data came back.
     */
    override fun map(activityResult: ActivityResult): PickPhotoScreen.PickPhotoResult {
        return PickPhotoScreen.PickPhotoResult(
            uri = activityResult.data.takeIf { activityResult.isOk }
        )
    }
}
