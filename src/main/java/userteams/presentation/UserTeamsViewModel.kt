package userteams.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import app.files.SoundHelper
import app.livedata.triggerUpdate
import app.model.video.RefreshEvent
import app.model2.Team
import app.tour.source.TourStore
import app.viewdata.UserTeamViewData
import app.viewdata.UserTeamViewData.ButtonState.DELETE
import app.viewdata.UserTeamViewData.ButtonState.LEAVE
import com.obnevel.adapters.presentation.MenuScreen
import app.events.MutableEventLiveData
import menu.MenuViewModel
import navigation.Navigator
import navigation.NavAnimationData

class UserTeamsViewModel(
    navigator: Navigator,
    soundHelper: SoundHelper,
    userGateway: TourStore
) : MenuViewModel(navigator, soundHelper, userGateway) {

    override val router: (Navigator, MenuScreen, NavAnimationData?) -> Unit = Navigator::navigate

    private val refresh = MutableEventLiveData<Unit>()
    /**
     * Reloads the whole team list each time refresh fires. A failed load posts the error and emits
     * no new list.
     */
    val teams: LiveData<List<UserTeamViewData>> = Transformations.switchMap(refresh) {
        liveData(scope) {
            try {
                emit(userGateway.listAll().map {
                    UserTeamViewData(it, resolveAction(it))
                })
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    private val _onUserEvent = MutableEventLiveData<Any>()
    val onUserEvent: LiveData<Any> = _onUserEvent
    /**
     * Only RefreshEvent triggers a reload; any other event is ignored.
     */
    private val onUserEventObserver = Observer<Any> {
        when (it) {
            is RefreshEvent -> refresh.triggerUpdate()
        }
    }

    /**
     * With more than one member the team offers LEAVE; a team of one or zero offers DELETE.
     */
    private fun resolveAction(group: Team) = if (group.memberCount > 1) LEAVE else DELETE

}
