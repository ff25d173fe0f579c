/*
 * Maps the picker's activity result to a PickPhotoScreen result, carrying the returned uri only
 * when the result is OK and null otherwise.
 */
package app.navigation

import com.obnevel.adapters.presentation.distinct.updatephoto.PickPhotoScreen
import intents.ResultMapper
import routing.ActivityResult

internal class PickPhotoResultMapper : ResultMapper<PickPhotoScreen.Result>() {
    override fun map(activityResult: ActivityResult): PickPhotoScreen.Result {
        return PickPhotoScreen.Result(
            resultUri = activityResult.data.takeIf { activityResult.isOk }
        )
    }
}
