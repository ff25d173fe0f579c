/*
 * Exposes the main menu's avatar and its navigation actions. The avatar is read from the store's
 * local user once at construction and again whenever refreshObserver receives a RefreshEvent.
 * Every navigation method plays a tick sound before handing a screen to the navigator.
 */
package mainmenu

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.files.SoundHelper
import app.livedata.setValueSafely
import app.model.video.RefreshEvent
import app.presentation.base.BaseViewModel
import app.tour.source.TourStore
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.flow.main.inner.profile.ProfileScreen
import com.obnevel.adapters.presentation.flow.main.inner.settings.SettingsScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.evritix.EvriTixScreen
import com.obnevel.adapters.presentation.flow.main.inner.tours.ToursScreen
import navigation.Navigator

class MainMenuViewModel(
    navigator: Navigator,
    private val userGateway: TourStore,
    private val soundHelper: SoundHelper
) : BaseViewModel(navigator) {

    /**
     * Callers subscribe this observer to whatever source emits refresh events; only RefreshEvent
     * values re-read the avatar, and any other value is ignored.
     */
    val refreshObserver = Observer<Any> { data ->
        onDataChanged(data)
    }

    val avatar: LiveData<Uri?>
        get() = mutableAvatar

    /**
     * The first value comes from the store at construction, so the menu shows an avatar before any
     * refresh arrives.
     */
    private val mutableAvatar = MutableLiveData<Uri?>(fetchAvatarUri())

    private fun onDataChanged(data: Any) {
        when (data) {
            is RefreshEvent -> {
                mutableAvatar.setValueSafely(fetchAvatarUri())
            }
        }
    }

    private fun fetchAvatarUri(): Uri? {
        // Returns null when the local user, its user or its iconUrl is null; otherwise the icon
        // string is parsed into a Uri.
        return userGateway.localUser?.user?.iconUrl?.toUri()
    }

    fun goToProfile() {
        soundHelper.playTick()
        navigator.navigate(ProfileScreen())
    }

    fun goToSettings() {
        soundHelper.playTick()
        navigator.navigate(SettingsScreen())
    }

    fun goToTours() {
        soundHelper.playTick()
        // Unlike the other actions, this passes the ToursScreen class to goBackTo instead of
        // creating a new screen.
        navigator.goBackTo(ToursScreen::class.java)
    }

    fun goToTrainingInfo() {
        soundHelper.playTick()
        navigator.navigate(TrainingInfoScreen())
    }

    fun goToLeaderboard() {
        soundHelper.playTick()
        navigator.navigate(EvriTixScreen())
    }
}
