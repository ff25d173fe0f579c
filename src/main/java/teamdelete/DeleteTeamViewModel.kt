/*
 * Deletes a team through the store when delete is tapped, then goes back. On both success and
 * failure it emits a RefreshEvent on result, so observers can reload. A failure is reported
 * through postError instead.
 */
package teamdelete

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.RefreshEvent
import app.presentation.base.BaseViewModel
import app.tour.source.TourStore
import app.events.MutableEventLiveData
import kotlinx.coroutines.launch
import navigation.Navigator

class DeleteTeamViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper,
    private val userGateway: TourStore,
) : BaseViewModel(navigator) {

    private val mutableResult = MutableEventLiveData<Any>()

    val result: LiveData<Any> = mutableResult

    /**
     * setTeamId must be called before onDeleteClicked. An unset lateinit throws inside the try and
     * is posted as an error.
     */
    private lateinit var teamId: String

    fun setTeamId(teamId: String) {
        this.teamId = teamId
    }

    fun onBackClicked() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun onDeleteClicked() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                // navigator.goBack runs only after deleteTeam returns; if deleteTeam throws,
                // navigation is skipped and the exception goes to postError.
                userGateway.deleteTeam(teamId)
                mutableResult.setValueSafely(object : RefreshEvent {})
                navigator.goBack()
            } catch (e: Exception) {
                // This emits the same event as on success, so observers refresh even when deletion
                // failed.
                mutableResult.setValueSafely(object : RefreshEvent {})
                postError(e)
            }
        }
    }
}
