/*
 * Reports only whether the capture returned OK; the image itself is at the uri the screen passed
 * to the camera.
 */
package app.navigation

import com.obnevel.adapters.presentation.distinct.updatephoto.TakePhotoScreen
import intents.ResultMapper
import routing.ActivityResult

internal class TakePhotoResultMapper : ResultMapper<TakePhotoScreen.Result>() {
    override fun map(activityResult: ActivityResult): TakePhotoScreen.Result {
        return TakePhotoScreen.Result(isSuccessful = activityResult.isOk)
    }
}
