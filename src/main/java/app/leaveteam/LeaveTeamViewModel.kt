/*
 * Confirms leaving a team: after setTeamId, onLeaveClicked asks the store to leave that team on
 * the view-model scope. It emits a refresh event on stateLiveData whether that succeeds or fails,
 * and goes back only on success.
 */
package app.leaveteam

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

class LeaveTeamViewModel(
    navigator: Navigator,
    private val soundHelper: SoundHelper,
    private val userGateway: TourStore
) : BaseViewModel(navigator) {

    private val stateData = MutableEventLiveData<Any>()
    val stateLiveData: LiveData<Any>
        get() = stateData

    /**
     * Must be set through setTeamId before onLeaveClicked; otherwise reading it fails inside the
     * try block and is posted as an error.
     */
    private lateinit var teamId: String

    fun setTeamId(teamId: String) {
        this.teamId = teamId
    }

    fun onBackClicked() {
        soundHelper.playTick()
        navigator.goBack()
    }

    fun onLeaveClicked() {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                userGateway.leaveTeam(teamId)
                stateData.setValueSafely(object : RefreshEvent {})
                navigator.goBack()
            } catch (e: Exception) {
                stateData.setValueSafely(object : RefreshEvent {})
                postError(e)
            }
        }
    }
}
