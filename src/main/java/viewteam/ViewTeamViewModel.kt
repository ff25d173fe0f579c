/*
 * Backs a team screen: setting a team id loads the team, whose title and owner feed the UI, and
 * that load then starts paged loading of its members into a map keyed by member id. In edit mode,
 * changes to the title and owner and member removals are kept locally. saveChanges then sends them
 * in one interactor call and reloads the team by re-posting the same id. Member rows are rebuilt
 * from the map whenever mode, pending owner or removals change, by re-setting the map's own value.
 * Invite and remove-member events reach the model only through eventHandler.
 */
package viewteam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.account.UpdateTeamInteractor
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.livedata.triggerUpdate
import app.model.video.InviteEvent
import app.model.video.RemoveMemberEvent
import app.model2.Team
import app.model2.TeamMember
import app.tour.source.TourStore
import app.viewdata.TeamMemberViewData
import com.obnevel.adapters.presentation.MenuScreen
import com.obnevel.adapters.presentation.distinct.deleteteammember.DeleteTeamMemberScreen
import com.obnevel.adapters.presentation.distinct.invitemember.InviteMemberScreen
import com.obnevel.adapters.presentation.flow.main.inner.profile.ProfileScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import menu.MenuViewModel
import navigation.Navigator
import navigation.NavAnimationData
import app.events.MutableEventLiveData

class ViewTeamViewModel(
    navigator: Navigator,
    soundHelper: SoundHelper,
    userGateway: TourStore,
    updateTeamInteractor: UpdateTeamInteractor,
) : MenuViewModel(navigator, soundHelper, userGateway) {

    private val teamInteractor = updateTeamInteractor

    override val router: (Navigator, MenuScreen, NavAnimationData?) -> Unit =
        { navigator, menuScreen, animData -> navigator.navigate(menuScreen, animData) }

    /**
     * Page of members the next load asks for, counted from 1. It is reset to 1 on each team load
     * and advanced only when the loaded total is a multiple of 30.
     */
    @Volatile
    private var pageNumber = 1
    private val teamIdInput = MutableLiveData<String>()
    /**
     * Each new id starts a fresh loadTeam and drops the output of the previous one.
     */
    private val teamLive: LiveData<Team> = teamIdInput.switchMap(::loadTeam)
    private val titleInput = MediatorLiveData<String>()
    val titleLive: LiveData<String> = titleInput
    /**
     * True when the loaded team's owner is the signed-in user; repeated equal results are not
     * re-emitted.
     */
    val isOwnerLive = teamLive.map { it.ownerId == userGateway.currentUser.user.id }.distinctUntilChanged()

    /**
     * Each trigger runs loadTeamMembers through the switchMap in init. loadTeam and requestSave
     * fire it.
     */
    private val saveTrigger = MutableEventLiveData<Unit>()
    /**
     * Keyed by member id, so a member returned again by a repeated page load replaces its entry
     * instead of duplicating it.
     */
    private val membersSource = MediatorLiveData<MutableMap<String, TeamMember>>()
    val membersList: LiveData<List<TeamMemberViewData>> = membersSource.map(::mapToViewData)

    val loadingLive = MutableLiveData<Boolean>()
    private val modeInput = MutableLiveData(Mode.IDLE)
    val modeLive: LiveData<Mode> = modeInput

    private var inviteJob: Job? = null
    private val inviteEvent = MutableEventLiveData<Unit>()
    val inviteLive: LiveData<Unit> = inviteEvent
    private var teamTitle: String? = null
    /**
     * Null means no owner change is pending, and mapToViewData then uses the team's stored owner.
     */
    private var pendingOwnerId: String? = null
    private val removedMembers = mutableSetOf<TeamMember>()

    private val dismissEvent = MutableEventLiveData<Unit>()
    val dismissLive: LiveData<Unit> = dismissEvent

    init {
        titleInput.addSource(teamLive.map { it.title }) {
            titleInput.setValueSafely(it)
        }
        membersSource.addSource(saveTrigger.switchMap { loadTeamMembers() }) {
            addNewMembersToMap(it)
        }
    }

    val eventHandler = androidx.lifecycle.Observer<Any> {
        handleEvent(it)
    }

    fun setTeamId(teamId: String) = teamIdInput.setValueSafely(teamId)

    fun openInviteScreen() {
        soundHelper.playTick()
        navigator.navigate(InviteMemberScreen())
    }

    fun navigateWithAnimation(animationData: NavAnimationData) {
        soundHelper.playTick()
        navigator.goBack(animationData)
    }

    fun cancelEdit() {
        soundHelper.playTick()
        // Re-posts the stored title so observers get it again in place of unsaved text held in
        // teamTitle.
        titleInput.setValueSafely(titleInput.value)
        resetState()
        refreshMembers()
    }

    fun startEdit() {
        soundHelper.playTick()
        modeInput.setValueSafely(Mode.EDIT)
        refreshMembers()
    }

    /**
     * Loads the page at pageNumber. With pageNumber above 1, the result is merged into the
     * existing map.
     */
    fun requestSave() = saveTrigger.triggerUpdate()

    fun onMemberClicked(member: TeamMember) {
        // Clicks do nothing in edit mode. Otherwise another member's entry fires the dismiss
        // event, and the user's own entry opens their profile.
        if (modeInput.value != Mode.EDIT) {
            soundHelper.playTick()

            if (member.id != userGateway.currentUser.user.id) {
                fireDismiss()
            } else {
                navigator.navigate(ProfileScreen())
            }
        }
    }

    fun changeOwner(newOwnerMember: TeamMember) {
        if (modeInput.value == Mode.EDIT) {
            soundHelper.playTick()

            pendingOwnerId = newOwnerMember.id
            refreshMembers()
        }
    }

    fun requestDeleteMember(member: TeamMember) {
        if (modeInput.value == Mode.EDIT) {
            soundHelper.playTick()

            navigator.navigate(DeleteTeamMemberScreen(member))

        }
    }

    fun saveChanges() {
        soundHelper.playTick()

        viewModelScope.launch {
            try {
                // On success, pending edits are cleared and the same id is posted again, which
                // reloads the team and restarts member paging from page 1.
                teamInteractor(teamLive.value!!, teamTitle, pendingOwnerId, removedMembers)
                resetState()
                refreshTeamId()
            } catch (error: Exception) {
                postError(error)
            }
        }
    }

    fun setTitle(newTitle: String) {
        teamTitle = newTitle
    }

    private fun handleEvent(event: Any) {
        when (event) {
            is InviteEvent -> inviteToTeam(event.email)
            is RemoveMemberEvent -> onMemberRemoved(event.member)
        }
    }

    private fun inviteToTeam(email: String) {
        // Cancels any earlier invite so only the latest request can fire inviteEvent.
        inviteJob?.cancel()
        val job = viewModelScope.launch {
            try {
                userGateway.inviteToTeam(teamIdInput.value!!, email)
                inviteEvent.triggerUpdate()
            } catch (e: Exception) {
                postError(e)
            }
        }
        inviteJob = job
    }

    /**
     * Emits the team before triggering the member load, since addNewMembersToMap ignores results
     * while teamLive has no value.
     */
    private fun loadTeam(id: String) = liveData(scope) {
        try {
            emit(userGateway.getTeam(id))
            resetState()
            pageNumber = 1
            saveTrigger.triggerUpdate()
        } catch (error: Exception) {
            postError(error)
        }
    }

    private fun loadTeamMembers() = liveData(scope) {
        try {
            loadingLive.setValueSafely(true)

            // The page size of 30 must match the 30 that addNewMembersToMap uses to decide whether
            // to advance pageNumber.
            emit(userGateway.getTeamMembers(teamIdInput.value!!, pageNumber, 30))
        } catch (error: Exception) {
            postError(error)
        } finally {
            loadingLive.setValueSafely(false)
        }
    }

    private fun mapToViewData(map: Map<String, TeamMember>): List<TeamMemberViewData> {
        // A pending owner choice takes precedence over the team's stored owner.
        val ownerId = pendingOwnerId ?: teamLive.value!!.ownerId
        val currentUserId = userGateway.currentUser.user.id
        val isEditMode = modeInput.value == Mode.EDIT

        // Removed members are hidden. Example in edit mode with owner A, current user B and member
        // C: A gets false and OWNER, B gets false and NOT_OWNER, and C gets true and NOT_OWNER.
        // Outside edit mode every row gets false and HIDDEN.
        return map.values.filterNot(removedMembers::contains).map {
            when {
                !isEditMode ->
                    TeamMemberViewData(it, false, TeamMemberViewData.OwnerLabelState.HIDDEN)
                it.id == ownerId ->
                    TeamMemberViewData(it, false, TeamMemberViewData.OwnerLabelState.OWNER)
                it.id == currentUserId ->
                    TeamMemberViewData(it, false, TeamMemberViewData.OwnerLabelState.NOT_OWNER)
                else ->
                    TeamMemberViewData(it, true, TeamMemberViewData.OwnerLabelState.NOT_OWNER)
            }
        }
    }

    private fun addNewMembersToMap(list: List<TeamMember>) {
        val team = teamLive.value
        if (list.isNotEmpty() && team != null) {
            // On page 1 a new map replaces any earlier members. Later pages merge into the
            // existing map. An empty list, or no loaded team, leaves both the map and pageNumber
            // unchanged.
            val currentMap = membersSource.value?.takeIf { pageNumber > 1 }
                ?: mutableMapOf()
            currentMap.putAll(list.associateBy { it.id })

            // A full page means more members may follow, so the next load asks for the next page
            if (currentMap.size % 30 == 0) {
                // Example: 30 entries after page 1 moves to page 2. With 45 entries after page 2,
                // the value stays 2, so the next load asks for page 2 again.
                pageNumber++
            }
            membersSource.setValueSafely(currentMap)
        }
    }

    /**
     * Re-posting the same map makes map() rerun mapToViewData with the current mode, owner and
     * removals.
     */
    private fun refreshMembers() = membersSource.setValueSafely(membersSource.value)

    private fun refreshTeamId() {
        val id = teamIdInput.value!!

        // Posting the same id again still reaches switchMap, which starts a new loadTeam.
        teamIdInput.setValueSafely(id)
    }

    /**
     * Drops every pending edit and leaves edit mode.
     */
    private fun resetState() {
        modeInput.setValueSafely(Mode.IDLE)
        teamTitle = null
        removedMembers.clear()
        pendingOwnerId = null
    }

    private fun onMemberRemoved(member: TeamMember) {
        removedMembers.add(member)

        // If the removed member was the chosen new owner, the pending owner falls back to the
        // current user.
        if (pendingOwnerId == member.id) {
            pendingOwnerId = userGateway.currentUser.user.id
        }
        refreshMembers()
    }

    private fun fireDismiss() = dismissEvent.triggerUpdate()

    /**
     * IDLE shows members read-only; EDIT enables owner changes and deletions.
     */
    enum class Mode { IDLE, EDIT }

    companion object
}
