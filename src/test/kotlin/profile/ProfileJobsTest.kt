package profile

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.account.AddEmailUseCase
import app.account.LoginInteractor
import app.addscore.AddScoreViewerViewModel
import app.files.FileHelper
import app.flow.complete.CompleteViewModel
import app.model.video.PhotoSuccess
import app.model2.ActionItem
import app.network2.ApiBaseUrl
import app.presentation.base.ErrorSource
import app.settings.viewmodel.SettingsViewModel
import app.tour.source.TourStore
import backend.StubServer
import com.obnevel.app.data.room.AppDatabase
import kotlinx.coroutines.runBlocking
import network.ObneVelApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sellabex.SellaBexViewModel
import setup.FlowModules
import java.time.Duration

/**
 * The profile and settings jobs through their view models as the app's Koin modules build them,
 * against the stand-in backend, signed in as the demo user (their fragments need AppViewModel,
 * which is not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileJobsTest {

    @Before
    fun start() {
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:${StubServer.start(0)}/")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    FlowModules.appModule(), FlowModules.dataModule(), FlowModules.networkModule(),
                    FlowModules.repositoryModule(), FlowModules.interactorModule(),
                    FlowModules.presentationModule()
                )
            )
        }
        runBlocking { get(LoginInteractor::class.java).invoke("demo@example.com", "Demo1234") }
    }

    @After
    fun stop() {
        get(AppDatabase::class.java).close()
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    private val userId get() = get(TourStore::class.java).currentUser.user.id
    private fun remote() = runBlocking { get(ObneVelApi::class.java).getProfile(userId) }
    private fun remoteViewers() = runBlocking { get(ObneVelApi::class.java).getPermittedUsers(userId) }

    private val errors = mutableListOf<Throwable>()

    /** The view model, its posted errors failing the wait below. */
    private fun <T : ErrorSource> T.checked(): T = apply { this.errors.observeForever {
        // As the screens do: a cancelled job (a newer refresh replacing an older one) is no error.
        if (it !is java.util.concurrent.CancellationException) this@ProfileJobsTest.errors += it
    } }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            errors.firstOrNull()?.let { throw AssertionError("$what: error posted", it) }
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    private fun <T> LiveData<T>.watch(): LiveData<T> = apply { observeForever { } }

    private fun openProfile(): ProfileViewModel = get(ProfileViewModel::class.java).checked().also { vm ->
        vm.fullUserInfo.watch()
        waitFor("profile shown") { vm.fullUserInfo.value != null }
        vm.startEditing()
    }

    @Test
    fun `edited names are saved on the device and pushed`() {
        val vm = openProfile()
        vm.setFirstName("Zed")
        vm.setLastName("Quinn")
        vm.saveProfile()

        waitFor("saved") { vm.editState.value == ProfileViewModel.EditState.IDLE }
        assertEquals("Zed", get(TourStore::class.java).currentUser.user.firstName)
        assertEquals("Zed", remote().firstName)
        assertEquals("Quinn", remote().lastName)
    }

    @Test
    fun `a new photo is uploaded on save and a deleted one removed`() {
        val fileHelper = get(FileHelper::class.java)
        val photo = fileHelper.createPhotoFile(userId).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val vm = openProfile()
        vm.events.onChanged(PhotoSuccess(fileHelper.getUriForFile2(photo)))
        vm.saveProfile()
        waitFor("uploaded") { remote().iconUrl != null }

        // The delete dialog clears the local photos and tells the profile, which deletes on save.
        val delete = get(CompleteViewModel::class.java).checked()
        delete.result.observeForever(vm.events)
        vm.startEditing()
        delete.onSave()
        vm.saveProfile()
        waitFor("deleted") { remote().iconUrl == null }
        assertNull(fileHelper.getLatestPhoto(userId))
    }

    @Test
    fun `settings load on open, and a switch is saved and pushed`() {
        val vm = get(SettingsViewModel::class.java).checked()
        vm.firstSettingEnabled.watch()
        vm.refresh()
        waitFor("loaded") { vm.firstSettingEnabled.value == true }

        vm.onFirstSettingChanged(false)
        waitFor("pushed") { !remote().isAppSounds }
        assertEquals(false, vm.firstSettingEnabled.value)
    }

    @Test
    fun `viewers are added, collapse past three, and a removed one leaves the server`() {
        val settings = get(SettingsViewModel::class.java).checked()
        settings.scoreItems.watch()
        settings.screenState.watch()
        // The settings publish the stored profile once when a refresh starts and once when its
        // push has stored the server's copy; each step below waits for the second.
        var published = 0
        settings.firstSettingEnabled.observeForever { published++ }
        settings.refresh()
        waitFor("loaded") { published == 2 }

        // Three viewers already stored on the device; the fourth is added through its dialog's
        // view model, and the settings' refresh pushes all four.
        runBlocking { listOf("a@example.com", "b@example.com", "c@example.com").forEach { get(AddEmailUseCase::class.java).addEmail(it) } }
        val add = get(AddScoreViewerViewModel::class.java).checked()
        add.liveEvents.observeForever(settings.eventObserver)
        add.setEmail("D@Example.com")
        add.onAddClicked()
        waitFor("added") { published == 4 }
        assertEquals(listOf("a@example.com", "b@example.com", "c@example.com", "d@example.com"), remoteViewers())
        assertEquals(SettingsViewModel.ScreenState.Compact(4), settings.screenState.value)
        assertEquals(3, settings.scoreItems.value!!.size)
        settings.resetScreenState()
        waitFor("all shown") { settings.scoreItems.value!!.size == 4 }

        val remove = get(SellaBexViewModel::class.java).checked()
        remove.result.observeForever(settings.eventObserver)
        remove.setViewer(ActionItem("d@example.com"))
        remove.onConfirmClicked()
        waitFor("removed") { published == 6 }
        assertEquals(listOf("a@example.com", "b@example.com", "c@example.com"), remoteViewers())
        assertEquals(3, settings.scoreItems.value!!.size)
    }
}
