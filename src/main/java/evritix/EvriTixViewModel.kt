/*
 * Drives a paged, searchable list of teams to join, merging fetched pages into one map keyed by
 * team id and leaving out teams the user already belongs to. A search change clears the map and
 * fetches page 1. A reload event fetches the current page. Both results go through
 * addNewTeamsToMap. Joining first checks the user's team count against a cap, then calls the store
 * and navigates.
 */
package evritix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.livedata.triggerUpdate
import app.model2.Team
import app.tour.source.TourStore
import com.obnevel.adapters.presentation.MenuScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.viewteam.ViewTeamScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.userteams.UserTeamsScreen
import app.events.MutableEventLiveData
import kotlinx.coroutines.launch
import menu.MenuViewModel
import navigation.Navigator
import navigation.NavAnimationData

class EvriTixViewModel(
    navigator: Navigator,
    soundHelper: SoundHelper,
    userGateway: TourStore
) : MenuViewModel(navigator, soundHelper, userGateway) {

    companion object {
        /**
         * Serves both as the fetch page size and as the cap on the user's own teams in
         * onJoinClicked.
         */
        private const val PAGE_SIZE = 30
    }

    override val router: (Navigator, MenuScreen, NavAnimationData?) -> Unit =
        { navigator, menuScreen, animData -> navigator.navigate(menuScreen, animData) }

    /**
     * Next page to request. A search change resets it to 1, and addNewTeamsToMap raises it.
     */
    @Volatile
    private var pageIndex = 1

    private val searchQuery = MutableLiveData<String?>()

    /**
     * A reload fetch uses the current query and pageIndex. It fires from retryLoad and when the
     * user's teams arrive.
     */
    private val reloadTrigger = MutableEventLiveData<Unit>()

    /**
     * Keying by id means a team seen on two pages overwrites its entry instead of appearing twice;
     * removeTeam edits this map in place.
     */
    private val teamsMap = MediatorLiveData<MutableMap<String, Team>>()

    /**
     * mutableMapOf keeps insertion order, so teams are listed in the order they were fetched.
     */
    val teams: LiveData<List<Team>> = teamsMap.map { it.values.toList() }

    private val userTeamsMap = getUserTeamsMap()

    val loading = MutableLiveData<Boolean>()

    private val teamFullEvent = MutableEventLiveData<Unit>()

    val teamFull: LiveData<Unit> = teamFullEvent

    /**
     * Emits nothing on failure, so the reload hooked up in init is never fired by this source.
     */
    private fun getUserTeamsMap(): LiveData<Map<String, Team>> = liveData(scope) {
        try {
            emit(userGateway.getUserTeams().associateBy { it.id })
        } catch (e: Exception) {
            postError(e)
        }
    }

    init {
        reloadTrigger.switchMap {
            liveData(scope) {
                // Read at fetch time, so a reload pages through whatever search is current.
                val query = searchQuery.value
                try {
                    loading.setValueSafely(true)
                    emit(userGateway.getTeams(query.orEmpty(), pageIndex, PAGE_SIZE))
                } catch (e: Exception) {
                    postError(e)
                } finally {
                    loading.setValueSafely(false)
                }
            }
        }.also {
            teamsMap.addSource(it, ::addNewTeamsToMap)
        }

        searchQuery.distinctUntilChanged().switchMap { query ->
            liveData(scope) {
                // Clears the old query's results before the new first page lands.
                teamsMap.setValueSafely(mutableMapOf())
                pageIndex = 1
                try {
                    loading.setValueSafely(true)
                    emit(userGateway.getTeams(query.orEmpty(), pageIndex, PAGE_SIZE))
                } catch (e: Exception) {
                    postError(e)
                } finally {
                    loading.setValueSafely(false)
                }
            }
        }.also {
            teamsMap.addSource(it, ::addNewTeamsToMap)
        }

        // Holding back the first reload until the user's teams are known lets addNewTeamsToMap
        // filter that page against them.
        teamsMap.addSource(userTeamsMap) { reloadTrigger.triggerUpdate() }
    }

    private fun addNewTeamsToMap(list: List<Team>) {
        // An empty page leaves both the map and pageIndex untouched.
        if (list.isEmpty()) return

        val newMap = teamsMap.value ?: mutableMapOf()
        val userTeamsMap = userTeamsMap.value
        // Example: the user is in team "a" and the page holds "a" and "b", so only "b" is added.
        list.associateBy { it.id }.run {
            (if (!userTeamsMap.isNullOrEmpty())
                filter { !userTeamsMap.containsKey(it.key) } else
                this
            ).also {
                newMap += it
            }
        }
        // A full page was fetched, so the next load asks for the following page
        if (list.size == PAGE_SIZE) pageIndex++
        teamsMap.setValueSafely(newMap)
    }

    fun navigateBack(animationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.goBack(animationData)
    }

    fun removeTeam(teamId: String) {
        teamsMap.value?.let {
            it.remove(teamId)
            teamsMap.setValueSafely(it)
        }
    }

    fun onJoinClicked(team: Team, animationData: NavAnimationData) {
        soundHelper.playTick()
        val userTeamsMap = userTeamsMap.value
        // A null map, from teams not yet loaded or a failed load, is treated as full, as is 30 or
        // more teams.
        if (userTeamsMap == null || userTeamsMap.size >= PAGE_SIZE) {
            teamFullEvent.triggerUpdate()
        } else viewModelScope.launch {
            try {
                userGateway.joinTeam(team.id)
                navigator.navigate(ViewTeamScreen(team.id), animationData)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun retryLoad() = reloadTrigger.triggerUpdate()

    fun openUserTeams(animationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.navigate(UserTeamsScreen(), animationData)
    }

    fun setSearchQuery(s: String?) {
        // Queries of one or two characters are ignored. Null or empty reloads the unfiltered list,
        // since the fetch uses orEmpty.
        if (s.isNullOrEmpty() || s.length > 2) searchQuery.setValueSafely(s)
    }
}
