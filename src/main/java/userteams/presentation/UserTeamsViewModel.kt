/*
 * Shows the user's teams and sends each action to the matching screen. Calling reload, or a
 * RefreshEvent reaching onUserEventObserver, fires refresh. switchMap then starts a new loading
 * block in scope, which fetches the teams from the gateway and wraps each one with a leave or
 * delete button state. A failed fetch goes to postError and emits nothing. Every navigation action
 * plays a tick sound before it navigates.
 */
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
import com.obnevel.adapters.presentation.distinct.deleteteam.DeleteTeamScreen
import com.obnevel.adapters.presentation.distinct.leaveteam.LeaveTeamScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.createteam.CreateTeamScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.evritix.EvriTixScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.viewteam.ViewTeamScreen
import app.events.MutableEventLiveData
import menu.MenuViewModel
import navigation.Navigator
import navigation.NavAnimationData

class UserTeamsViewModel(
    navigator: Navigator,
    soundHelper: SoundHelper,
    userGateway: TourStore
) : MenuViewModel(navigator, soundHelper, userGateway) {

    /**
     * This is an unbound reference, so it is called with the Navigator as its first argument and
     * then forwards the screen and animation data to navigate.
     */
    override val router: (Navigator, MenuScreen, NavAnimationData?) -> Unit = Navigator::navigate

    private val refresh = MutableEventLiveData<Unit>()
    /**
     * Nothing loads until refresh first fires. switchMap drops the previous source on each
     * trigger, so only the newest load feeds teams.
     */
    val teams: LiveData<List<UserTeamViewData>> = Transformations.switchMap(refresh) {
        liveData(scope) {
            try {
                emit(userGateway.getUserTeams().map {
                    UserTeamViewData(it, resolveAction(it))
                })
            } catch (e: Exception) {
                // After a failure, teams keeps whatever list it last emitted.
                postError(e)
            }
        }
    }

    private val _onUserEvent = MutableEventLiveData<Any>()
    val onUserEvent: LiveData<Any> = _onUserEvent
    /**
     * Only RefreshEvent triggers a reload; any other event is ignored. The screen observes the
     * activity's event bus with it.
     */
    val onUserEventObserver = Observer<Any> {
        when (it) {
            is RefreshEvent -> refresh.triggerUpdate()
        }
    }

    /** Loads the list; the screen calls it when it opens. */
    fun reload() = refresh.triggerUpdate()

    fun openTeam(team: Team) {
        soundHelper.playTick()
        navigator.navigate(ViewTeamScreen(team.id))
    }

    /** The row's button: leave a team with other members, delete one of one member. */
    fun onActionClicked(item: UserTeamViewData) {
        soundHelper.playTick()
        when (item.buttonState) {
            LEAVE -> navigator.navigate(LeaveTeamScreen(item.team.id))
            DELETE -> navigator.navigate(DeleteTeamScreen(item.team.id, item.team.title))
        }
    }

    fun createTeam() {
        soundHelper.playTick()
        navigator.navigate(CreateTeamScreen())
    }

    fun joinTeam() {
        soundHelper.playTick()
        navigator.navigate(EvriTixScreen())
    }

    /**
     * For example, memberCount 3 gives LEAVE, and both 1 and 0 give DELETE, because only counts
     * above one can leave.
     */
    private fun resolveAction(group: Team) = if (group.memberCount > 1) LEAVE else DELETE

}
