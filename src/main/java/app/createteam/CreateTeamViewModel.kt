/*
 * Menu view model for creating a team. It stores the title typed in, and on create it calls the
 * use case on the view-model scope. It then opens the new team's view screen with the given
 * animation, or posts the error.
 */
package app.createteam

import androidx.lifecycle.viewModelScope
import navigation.NavAnimationData
import app.account.CreateTeamUseCase
import app.files.SoundHelper
import app.tour.source.TourStore
import com.obnevel.adapters.presentation.MenuScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.viewteam.ViewTeamScreen
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import menu.MenuViewModel
import navigation.Navigator

class CreateTeamViewModel(
    navigator: Navigator,
    soundHelper: SoundHelper,
    userGateway: TourStore,
    private val createTeamInteractor: CreateTeamUseCase
) : MenuViewModel(navigator, soundHelper, userGateway) {

    private var teamTitle: String = ""
    /**
     * Holds the running create request. onCreateClicked cancels it before starting a new one, so
     * repeated taps leave only the latest request alive.
     */
    private var createJob: Job? = null

    private val navigationAction: (Navigator, MenuScreen, NavAnimationData?) -> Unit =
        { navigator, menuScreen, animData -> navigator.navigate(menuScreen, animData) }

    override val router: (Navigator, MenuScreen, NavAnimationData?) -> Unit
        get() = navigationAction

    fun setTeamTitle(newTitle: String) {
        teamTitle = newTitle
    }

    fun goBackWithAnimation(animationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.goBack(animationData)
    }

    fun onCreateClicked(animationData: NavAnimationData) {
        soundHelper.playTick()
        createJob?.cancel()
        createJob = viewModelScope.launch {
            try {
                val team = createTeamInteractor.createTeam(teamTitle, emptyList())
                navigator.navigate(ViewTeamScreen(team.id), animationData)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                postError(e)
            }
        }
    }
}
