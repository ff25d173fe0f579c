/*
 * Starts StubServer with port 0, writes the port it returns into the API base URL property, starts
 * the app's Koin modules and signs in the demo user before each test. After each test it undoes
 * those steps in reverse order. Each test takes an interactor from Koin and checks the result
 * through TourStore's current user. The settings test also reads the profile back through
 * ObneVelApi. The three tests cover name and place validation, the rules for viewer emails, and
 * how preference changes become the server's flags.
 */
package profile

import android.app.Application
import app.account.AddEmailUseCase
import app.account.LoginInteractor
import app.account.ScoreViewerRemoveInteractor
import app.account.UpdateProfileInteractor
import app.account.UpdateProfilePreferencesInteractor
import app.model2.ActionItem
import app.network2.ApiBaseUrl
import app.tour.source.TourStore
import backend.StubServer
import com.obnevel.app.data.room.AppDatabase
import com.obnevel.domain.enitites.exceptions.CompositeException
import com.obnevel.domain.enitites.exceptions.ScoreViewerValidationException
import com.obnevel.domain.enitites.exceptions.validation.CountryValidationException
import com.obnevel.domain.enitites.exceptions.validation.FirstNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.LastNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.ProvinceValidationException
import kotlinx.coroutines.runBlocking
import network.ObneVelApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import setup.FlowModules

/**
 * The rules the profile and settings jobs rest on, through the app's Koin modules and the stand-in
 * backend, signed in as the demo user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileRulesTest {

    @Before
    fun start() {
        // The property is set before startKoin runs, so any module that reads ApiBaseUrl.PROPERTY
        // while Koin starts sees this server's port.
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:${StubServer.start(0)}/")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    FlowModules.appModule(),
                    FlowModules.dataModule(),
                    FlowModules.networkModule(),
                    FlowModules.repositoryModule(),
                    FlowModules.interactorModule(),
                    FlowModules.presentationModule()
                )
            )
        }
        // Signs in through the app's own LoginInteractor, so the tests can read
        // gateway.currentUser. runBlocking is needed because the @Before method is not a suspend
        // function.
        runBlocking { get(LoginInteractor::class.java).invoke("demo@example.com", "Demo1234") }
    }

    /**
     * Teardown runs in reverse: the database is closed while Koin can still resolve it, Koin stops
     * before the server, and the property is cleared last so the next test's start sets its own
     * port.
     */
    @After
    fun stop() {
        get(AppDatabase::class.java).close()
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    /**
     * A getter rather than a stored value, so each use resolves TourStore from the Koin context
     * that is running now and never from one stopped by an earlier test.
     */
    private val gateway get() = get(TourStore::class.java)

    @Test
    fun `names of 1 to 29 characters, a country and a province are required, all errors together`() = runBlocking {
        // One call carries four faults: a blank first name, a 30-character last name, a null
        // country and a null province. The test expects a single CompositeException whose children
        // list them in that order.
        try {
            get(UpdateProfileInteractor::class.java).invoke("  ", "x".repeat(30), null, null, null)
            // fail throws an AssertionError, which is not a CompositeException, so it escapes the
            // catch and fails the test if the update succeeds.
            fail("saved")
        } catch (e: CompositeException) {
            assertEquals(
                listOf(
                    FirstNameValidationException::class, LastNameValidationException::class,
                    CountryValidationException::class, ProvinceValidationException::class
                ),
                e.children.map { it::class }
            )
        }
        // The user's own country and province are passed back, so only the names differ from the
        // stored profile.
        val user = gateway.currentUser.user
        val result = get(UpdateProfileInteractor::class.java)
            .invoke(" Ann ", "y".repeat(29), user.country, user.province, null)
        assertTrue(result.hasChanged)
        assertEquals("Ann", gateway.currentUser.user.firstName)
    }

    @Test
    fun `viewers are lower-cased, a second copy and an unknown one are refused`() = runBlocking {
        val add = get(AddEmailUseCase::class.java)
        add.addEmail("Friend@Example.com")
        assertEquals(listOf(ActionItem("friend@example.com")), gateway.currentUser.viewers.toList())

        try {
            // This address differs from the stored one only in case, so it counts as a duplicate
            // and is refused.
            add.addEmail("FRIEND@example.com")
            fail("added twice")
        } catch (_: ScoreViewerValidationException) {
        }
        try {
            get(ScoreViewerRemoveInteractor::class.java).removeViewer(ActionItem("nobody@example.com"))
            fail("removed")
        } catch (_: ScoreViewerValidationException) {
        }
        // Both refusals leave the single viewer added above.
        assertEquals(1, gateway.currentUser.viewers.size)
    }

    @Test
    fun `the settings reach the server as its flags, a given volume before the sound switch`() = runBlocking {
        val preferences = get(UpdateProfilePreferencesInteractor::class.java)
        val api = get(ObneVelApi::class.java)
        // videoVolumeOn = false must reach the server as isAppSounds false and set the local
        // videoVolume to 0f. The other two arguments map to isFeedbackSounds and
        // isCriticalItemMarking.
        preferences.applyChanges(videoVolumeOn = false, feedbackSoundsEnabled = false, criticalItemMarked = true)
        // The push comes before the read through ObneVelApi, so the asserts check what the push
        // sent.
        gateway.pushProfileToRemote()

        val remote = api.getProfile(gateway.currentUser.user.id)
        assertFalse(remote.isAppSounds)
        assertFalse(remote.isFeedbackSounds)
        assertTrue(remote.isCriticalItemMarking)
        assertEquals(0f, gateway.currentUser.settings.videoVolume)

        // A volume (the game's slider) wins over the switch; the server's "on" keeps it as it is.
        preferences.applyChanges(videoVolumeOn = false, videoVolume = 0.3f)
        gateway.pushProfileToRemote()
        // With a volume of 0.3f given, isAppSounds is true even though videoVolumeOn is false, and
        // 0.3f stays as the local volume.
        assertTrue(api.getProfile(gateway.currentUser.user.id).isAppSounds)
        assertEquals(0.3f, gateway.currentUser.settings.videoVolume)
    }
}
