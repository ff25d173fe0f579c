/*
 * Backs a settings screen, exposing the profile's three toggle flags, a list of score items and a
 * display state as LiveData. Each refresh pulses refreshTrigger, which re-reads
 * userGateway.localUser into settingsData, and the toggles, item list and display state all derive
 * from that profile. The item list is rebuilt whenever either the profile or the display state
 * changes. Toggle changes are applied through the preferences interactor in a coroutine and end
 * with a refresh, while button clicks play a tick and either navigate or emit the clicked item.
 */
package app.settings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.account.UpdateProfilePreferencesInteractor
import app.files.SoundHelper
import app.events.MutableEventLiveData
import app.livedata.setValueSafely
import app.livedata.triggerUpdate
import logging.Logger
import app.model.video.RefreshEvent
import app.model2.ActionItem
import app.model2.Profile
import navigation.Navigator
import app.presentation.base.BaseViewModel
import app.tour.source.TourStore

import com.obnevel.adapters.presentation.distinct.addscoreviewer.AddScoreViewerScreen
import com.obnevel.adapters.presentation.distinct.delete.DeleteAccountScreen
import com.obnevel.adapters.presentation.distinct.sellabex.DeleteScoreViewerScreen
import com.obnevel.adapters.presentation.distinct.logout.LogoutScreen

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsViewModel(
    navigator: Navigator,
    private val userGateway: TourStore,
    private val updateSettingsInteractor: UpdateProfilePreferencesInteractor,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator), ScoreItemListener {

    /**
     * Reacts only to RefreshEvent and ignores any other value; nothing in this class registers it,
     * so it must be attached to an event source from outside.
     */
    val eventObserver = Observer<Any> { t ->
        when (t) {
            is RefreshEvent -> refresh()
        }
    }

    /**
     * Each pulse makes the switchMap in init read userGateway.localUser again; the Unit value
     * carries nothing.
     */
    private val refreshTrigger = MutableLiveData<Unit>()
    private val settingsData = MediatorLiveData<Profile>()
    private val screenStateData = MediatorLiveData<ScreenState>()
    /**
     * Observers get a state only when it differs by equals from the last one; Compact is a data
     * class, so Compact(5) twice is suppressed but Compact(5) then Compact(6) passes.
     */
    val screenState: LiveData<ScreenState> = screenStateData.distinctUntilChanged()
    private val mutableScoreItems = MediatorLiveData<List<ActionItem>>()
    val scoreItems: LiveData<List<ActionItem>> = mutableScoreItems
    /**
     * Each toggle wraps a flag of the latest profile in a fresh LiveData, so it re-emits on every
     * profile update even when the flag is unchanged; third maps critical-item marking and second
     * maps feedback sounds.
     */
    val firstSettingEnabled = settingsData.switchMap { MutableLiveData(it.settings.isVideoVolumeOn) }
    val thirdSettingEnabled = settingsData.switchMap { MutableLiveData(it.settings.areCriticalItemMarked) }
    val secondSettingEnabled = settingsData.switchMap { MutableLiveData(it.settings.areFeedbackSoundsEnabled) }
    private val scoreItemClickEvents = MutableEventLiveData<ActionItem>()
    val scoreItemClick: LiveData<ActionItem> = scoreItemClickEvents
    /**
     * Null until the first refresh; holds the latest push so the next refresh can cancel it.
     */
    private var refreshJob: Job? = null

    /**
     * Initial is set only by resetScreenState and shows the full list; Compact carries the viewer
     * count when there are more than three, and Expanded covers three or fewer.
     */
    sealed class ScreenState {

        data class Compact(val totalCount: Int) : ScreenState()

        object Initial : ScreenState()

        object Expanded : ScreenState()
    }

    init {
        // Nothing reaches settingsData until refreshTrigger is pulsed for the first time.
        val data = refreshTrigger.switchMap { MutableLiveData(userGateway.localUser) }
        settingsData.addSource(data) {
            settingsData.value = it
        }
        // The list is rebuilt from whichever input changed, combined with the other input's
        // current value.
        mutableScoreItems.addSource(settingsData) { profile ->
            buildScoreItems(profile, screenState.value)
        }
        mutableScoreItems.addSource(screenState) { state ->
            buildScoreItems(settingsData.value, state)
        }
        // While screenState reads Initial, profile updates are skipped, so a reset survives later
        // refreshes; otherwise 5 viewers give Compact(5) and 3 give Expanded.
        screenStateData.addSource(settingsData) { profile ->
            if (screenState.value != ScreenState.Initial) {
                // A null profile counts as zero viewers and therefore gives Expanded.
                val totalCount = profile?.viewers?.size ?: 0

                val newState = if (totalCount > 3) {
                    ScreenState.Compact(totalCount)
                } else {
                    ScreenState.Expanded
                }

                screenStateData.setValueSafely(newState)
            }
        }
    }

    /**
     * Leaves the list untouched when the profile is null. A null state is treated like Compact, so
     * with 5 viewers it shows 3, while Expanded or Initial shows all 5.
     */
    private fun buildScoreItems(
        profile: Profile?,
        screenState: ScreenState?
    ) {
        if (profile != null) {
            val newList = when (screenState) {
                is ScreenState.Compact, null -> {
                    profile.viewers.take(3)
                }

                ScreenState.Expanded,
                ScreenState.Initial
                -> {
                    profile.viewers.toList()
                }
            }

            mutableScoreItems.value = newList
        }
    }

    /**
     * Each public toggle handler passes only its own flag, leaving the other two null for
     * applyChanges. The refresh runs only after applyChanges returns; if it throws, the error is
     * posted instead and no refresh is started.
     */
    private fun onSettingsChanged(
        first: Boolean? = null,
        second: Boolean? = null,
        third: Boolean? = null
    ) {
        soundHelper.playTick()
        viewModelScope.launch {
            try {
                updateSettingsInteractor.applyChanges(
                    videoVolumeOn = first,
                    feedbackSoundsEnabled = second,
                    criticalItemMarked = third
                )
                refresh()
            } catch (ex: Exception) {
                postError(ex)
            }
        }
    }

    fun onAddScoreClicked() {
        soundHelper.playTick()
        navigator.navigate(AddScoreViewerScreen())
    }

    fun onFirstSettingChanged(enabled: Boolean) {
        onSettingsChanged(
            first = enabled
        )
    }

    fun onThirdSettingChanged(enabled: Boolean) {
        onSettingsChanged(
            third = enabled
        )
    }

    fun onDeleteAccountClicked() {
        soundHelper.playTick()
        navigator.navigate(DeleteAccountScreen())
    }

    fun onSecondSettingChanged(enabled: Boolean) {
        onSettingsChanged(
            second = enabled
        )
    }

    fun onLogoutClicked() {
        soundHelper.playTick()
        navigator.navigate(LogoutScreen())
    }

    /**
     * After this, profile updates no longer change the state, because the source in init skips
     * them while screenState reads Initial.
     */
    fun resetScreenState() {
        soundHelper.playTick()
        screenStateData.setValueSafely(ScreenState.Initial)
    }

    fun refresh() {
        // Publishes the cached user at once, then again after the push to the server finishes.
        refreshTrigger.triggerUpdate()
        // Cancelling the earlier job means only the latest push triggers the second update.
        refreshJob?.cancel()
        // A failed push only posts an error; the immediate update above has already been
        // published.
        refreshJob = viewModelScope.launch {
            try {
                userGateway.pushProfileToRemote()
                refreshTrigger.triggerUpdate()
            } catch (ex: Exception) {
                postError(ex)
            }
        }
    }

    /**
     * An item click does not navigate; it only emits the item on scoreItemClick.
     */
    override fun onItemClicked(item: ActionItem) {
        soundHelper.playTick()
        Logger.d("onItemClicked: $item")
        scoreItemClickEvents.setValueSafely(item)
    }

    /**
     * The list is not changed here; the item is handed to DeleteScoreViewerScreen.
     */
    override fun onRemoveClicked(item: ActionItem) {
        soundHelper.playTick()
        Logger.d("onRemoveClicked: $item")
        navigator.navigate(DeleteScoreViewerScreen(item))
    }
}
