/*
 * Drives the profile, photo, settings, viewer and score screens of a signed-in AppActivity through
 * their views. Each result is checked on screen and also on StubServer, read through ObneVelApi.
 * FromStart supplies the launch, sign-in and waiting helpers, while remote and viewersOnServer
 * read the server's copy for the user held in TourStore. Before each test a fresh FileProvider is
 * registered, because the camera test writes through its uri. holdServerAnswers takes the server
 * backend's lock on another thread, so a test can see a screen while it is still loading.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import app.dialogs.AddViewerDialog
import app.alnotia.ui.AlnoTiaFragment
import app.dialogs.DeletePhotoDialog
import app.dialogs.FullPhotoDialog
import app.levels2.LevelsFragment
import com.obnevel.adapters.presentation.distinct.fullphoto.FullPhotoScreen
import app.dialogs.DeleteScoreViewerDialog
import app.dialogs.TakePhotoDialog
import app.signs.mapping.Labeled
import app.profile.ProfileFragment
import app.tour.source.TourStore
import app.tours.ToursFragment
import app.training.TrainingFragment
import backend.StubServer
import com.google.android.material.textfield.TextInputLayout
import com.obnevel.R
import com.obnevel.app.presentation.AppActivity
import com.obnevel.app.presentation.widgets.AnimationFriendlyImageButton
import com.obnevel.app.presentation.widgets.spinner.MaterialSpinner
import host.FromStart
import kotlinx.coroutines.runBlocking
import network.ObneVelApi
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scores.ScoresFragment
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.concurrent.CountDownLatch
import screens.ScreenResolver

/**
 * The profile and settings jobs from the app's start, signed in as the demo user (Dana Demo,
 * United States / California, all three settings on, no photo, no viewers), through the views,
 * each result checked on the screen and on the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFromStartTest : FromStart() {

    /**
     * FileProvider keeps each authority's roots in a static cache that outlives a Robolectric test,
     * while every test has its own files dir: the cache is emptied and the provider set up afresh.
     */
    @Before
    fun freshFileProvider() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Registers the provider under the authority the camera test expects in EXTRA_OUTPUT, so
        // that opening that uri writes into this test's files dir.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.obnevel.fileprovider"; grantUriPermissions = true })
    }

    @Test
    fun `the profile shows all its errors together, then saves the names and location and pushes them`() {
        // The stored values are checked first, so the later asserts show a change and not the
        // starting state.
        val profile = openProfile(signedIn())
        assertEquals("Dana", profile.text(R.id.firstName))
        assertEquals("United States", profile.text(R.id.countryField))
        profile.click(R.id.editBtn)
        // A blank name and a 30-character name are both refused, while the 29 characters below are
        // accepted.
        profile.type(R.id.firstName, "  ")
        profile.type(R.id.lastName, "x".repeat(30))
        profile.choose(R.id.countryPicker, "Canada") // clears the province
        profile.click(R.id.saveBtn)

        val nameError = profile.getString(R.string.error_name_validation)
        // The province error is awaited, since all three errors are expected to show together.
        waitUntil("errors") { profile.error(R.id.provincePicker) != null }
        assertEquals(nameError, profile.error(R.id.firstNameContainer))
        assertEquals(nameError, profile.error(R.id.lastNameContainer))
        assertEquals(profile.getString(R.string.error_province_validation), profile.error(R.id.provincePicker))
        // Nothing is pushed while any field is invalid.
        assertEquals("Dana", remote().firstName)

        // The surrounding spaces are trimmed before the name is pushed, as the later check shows.
        profile.type(R.id.firstName, " Zed ")
        profile.type(R.id.lastName, "y".repeat(29))
        profile.choose(R.id.provincePicker, "Ontario")
        profile.click(R.id.saveBtn)
        waitUntil("pushed") { remote().firstName == "Zed" }
        assertEquals("y".repeat(29), remote().lastName)
        // Choosing Canada and then Ontario is pushed as the codes CA and ON.
        assertEquals("CA", remote().countryCode)
        assertEquals("ON", remote().provinceCode)
        // editBtn shows again once the screen leaves edit mode after saving.
        waitUntil("saved") { profile.find(R.id.editBtn).visibility == View.VISIBLE }
        assertEquals("Zed", profile.text(R.id.firstName))
        assertNull(profile.error(R.id.firstNameContainer))
    }

    @Test
    fun `a photo picked from the gallery is uploaded on save, and a deleted one removed on save`() {
        val activity = signedIn()
        val profile = openProfile(activity)
        val dialog = openPhotoDialog(profile)
        assertEquals(View.GONE, dialog.find(R.id.deleteBtn).visibility)
        // importBtn starts a chooser that wraps ACTION_GET_CONTENT, waiting for a result.
        dialog.click(R.id.importBtn)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // The shadow content resolver serves these three bytes for the picked uri, and the upload
        // must carry them unchanged.
        shadowOf(activity.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        // The gallery's answer is delivered here, but the photo reaches the server only once Save
        // is tapped.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        profile.click(R.id.saveBtn)
        waitUntil("uploaded") { remote().iconUrl != null }
        // The stored icon is fetched from StubServer over HTTP to compare its bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), URL(remote().iconUrl).readBytes())
        waitUntil("saved") { profile.find(R.id.editBtn).visibility == View.VISIBLE }

        val again = openPhotoDialog(profile)
        // With a photo stored, the dialog now offers delete.
        assertEquals(View.VISIBLE, again.find(R.id.deleteBtn).visibility)
        again.click(R.id.deleteBtn)
        waitForDialog<DeletePhotoDialog>(activity).click(R.id.confirmBtn)
        waitUntil("delete dialog closed") { activity.dialogs().none { it is DeletePhotoDialog } }
        // A tap on the dialog's container closes it; like the upload, the deletion waits for Save.
        again.click(R.id.container)
        waitUntil("photo dialog closed") { activity.dialogs().none { it is TakePhotoDialog } }
        profile.click(R.id.saveBtn)
        waitUntil("deleted") { remote().iconUrl == null }
    }

    @Test
    fun `a photo taken with the camera goes through the FileProvider and is uploaded on save`() {
        val activity = signedIn()
        val profile = openProfile(activity)
        openPhotoDialog(profile).click(R.id.cameraBtn)

        // The camera is started for a result with an EXTRA_OUTPUT uri under the fileprovider
        // authority.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.obnevel.fileprovider", output.authority)
        // The camera writes its picture to the uri it was given.
        activity.contentResolver.openOutputStream(output)!!.use { it.write(byteArrayOf(4, 5, 6, 7)) }
        // The result carries no data intent, so the app has to read the picture from the uri it
        // handed out.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        idle()
        profile.click(R.id.saveBtn)
        waitUntil("uploaded") { remote().iconUrl != null }
        // The uploaded bytes are the four written through the provider.
        assertArrayEquals(byteArrayOf(4, 5, 6, 7), URL(remote().iconUrl).readBytes())
    }

    @Test
    fun `a tour's photo opens full size and closes`() {
        val activity = signedIn()
        // Looked up afresh on every call, since rows() binds new views and the list may still be
        // empty.
        fun cityBasics() = activity.shownScreen()?.view?.findViewById<View>(R.id.availableToursRecycler)?.rows()
            ?.firstOrNull { it.text(R.id.tourDescTitle) == "City Basics" }
        waitUntil("tours") { cityBasics() != null }
        cityBasics()!!.findViewById<View>(R.id.foregroundView)!!.performClick()
        val levels = waitForScreen<LevelsFragment>(activity)
        waitUntil("about button") { levels.find(R.id.alnoTiaBtn).visibility == View.VISIBLE }
        levels.click(R.id.alnoTiaBtn)
        val about = waitForScreen<AlnoTiaFragment>(activity)
        // The photo shows before the tour arrives; its click is bound with the tour.
        waitUntil("photo") { about.text(R.id.tourTitle) == "City Basics" && about.find(R.id.photo).isShown }
        about.click(R.id.photo)

        val full = waitForDialog<FullPhotoDialog>(activity)
        // The dialog's screen from ScreenResolver holds the photo it was opened with; the message
        // prints it if the cast or the check fails.
        val photo = (get(ScreenResolver::class.java).getScreen(full) as FullPhotoScreen).data
        assertTrue("$photo", (photo as FullPhotoScreen.PhotoData.Url).url.endsWith(".png"))
        full.click(R.id.closeBtn)
        waitUntil("closed") { activity.dialogs().none { it is FullPhotoDialog } }
    }

    @Test
    fun `settings load on open, and the three switches are saved and pushed`() {
        val activity = signedIn()
        var settings = openSettings(activity)
        val switches = listOf(R.id.appSoundsSwitch, R.id.feedbackSoundsSwitch, R.id.critItemsSwitch)
        // All three switches start on, so the settings have loaded once every switch is checked.
        waitUntil("loaded") { switches.all { settings.switch(it).isChecked } }
        // Set at once, while the push that opening the screen started is under way (a tap slides first).
        settings.switch(R.id.appSoundsSwitch).isChecked = false
        // performClick toggles the switch as a tap does, while the first switch was set directly.
        settings.switch(R.id.critItemsSwitch).performClick()
        waitUntil("pushed") { !remote().isAppSounds && !remote().isCriticalItemMarking }
        assertTrue(remote().isFeedbackSounds)
        // Turning app sounds off also sets the stored video volume to 0.
        assertEquals(0f, get(TourStore::class.java).currentUser.settings.videoVolume)

        // Leaving and reopening the screen shows the saved values are loaded again, not the ones
        // left in the old views.
        activity.flow().click(R.id.menuToursBtn)
        settings = openSettings(activity)
        assertEquals(listOf(false, true, false), switches.map { settings.switch(it).isChecked })
    }

    @Test
    fun `viewers are added lower-cased and once, collapse past three, and one is removed`() {
        val activity = signedIn()
        val settings = openSettings(activity)
        // The mixed case in the first address tests the lower-casing.
        for (email in listOf("A@Example.com", "b@example.com", "c@example.com", "d@example.com")) {
            settings.click(R.id.addViewerBtn)
            val add = waitForDialog<AddViewerDialog>(activity)
            add.type(R.id.emailField, email)
            add.click(R.id.addBtn)
            waitUntil("added $email") { activity.dialogs().none { it is AddViewerDialog } }
        }
        // The server keeps the addresses lower-cased, in the order they were added.
        waitUntil("pushed") { viewersOnServer() == listOf("a@example.com", "b@example.com", "c@example.com", "d@example.com") }
        waitUntil("collapsed") { settings.find(R.id.showMoreViewersBtn).visibility == View.VISIBLE }
        // While collapsed, only the first three rows show, and the button's text counts the one
        // hidden.
        assertEquals(listOf("a@example.com", "b@example.com", "c@example.com"), settings.viewersShown())
        assertEquals(settings.getString(R.string.settings_show_more, 1), settings.text(R.id.showMoreViewersBtn))

        settings.click(R.id.addViewerBtn)
        val twice = waitForDialog<AddViewerDialog>(activity)
        // The same address in upper case is refused as a duplicate, so the comparison is done
        // after lower-casing; the dialog stays open with the error.
        twice.type(R.id.emailField, "B@EXAMPLE.COM")
        twice.click(R.id.addBtn)
        waitUntil("refused") { twice.error(R.id.emailContainer) == twice.getString(R.string.error_score_viewer_exists) }
        twice.click(R.id.cancelBtn)

        settings.click(R.id.showMoreViewersBtn)
        waitUntil("all shown") { settings.viewersShown().size == 4 }
        val remove = settings.find(R.id.viewersRecycler).rows().first { it.text(R.id.emailText) == "b@example.com" }
            .findViewById<AnimationFriendlyImageButton>(R.id.emailCloseBtn)!!
        // The button's tint is the colour it reports.
        assertEquals(PorterDuffColorFilter(remove.tintColor, PorterDuff.Mode.SRC_ATOP), remove.colorFilter)
        // Removal first asks for confirmation in DeleteScoreViewerDialog, and only the confirmed
        // removal is pushed.
        remove.performClick()
        waitForDialog<DeleteScoreViewerDialog>(activity).click(R.id.confirmBtn)
        waitUntil("removed") { viewersOnServer() == listOf("a@example.com", "c@example.com", "d@example.com") }
        assertEquals(listOf("a@example.com", "c@example.com", "d@example.com"), settings.viewersShown())
    }

    @Test
    fun `the profile's score tab shows the scores and shares them, its profile tab leads back`() {
        val activity = signedIn()
        openProfile(activity).click(R.id.scoreBtn)
        val scores = waitForScreen<ScoresFragment>(activity)
        // 1150 is 720 + 430, the two City Basics drives of the demo user.
        waitUntil("total") { scores.text(R.id.totalPoints) == "1150" }
        val tours = scores.find(R.id.scores).rows() // one row per tour with its total
        assertEquals(listOf("City Basics" to "1150"), tours.map { it.text(R.id.tourTitle) to it.text(R.id.totalPoints) })
        scores.click(R.id.shareBtn)
        // The share goes out as a chooser, and its text is in the wrapped intent.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(scores.getString(R.string.share_all, 1150), share.getStringExtra(Intent.EXTRA_TEXT))

        scores.click(R.id.profileBtn)
        waitForScreen<ProfileFragment>(activity)
    }

    @Test
    fun `with scores that have no response times, Share does nothing and the scores stay`() {
        val activity = launch()
        signIn(activity, "sam@example.com", "Test1234") // results recorded without response times
        waitForScreen<TrainingFragment>(activity) // the first login
        activity.flow().click(R.id.backBtn)
        waitForScreen<ToursFragment>(activity)
        openProfile(activity).click(R.id.scoreBtn)
        val scores = waitForScreen<ScoresFragment>(activity)
        waitUntil("scores") { scores.find(R.id.shareBtn).isShown }
        // 1400 is this user's City Basics total, and it is shown even without response times.
        assertEquals(listOf("City Basics" to "1400"), scores.find(R.id.scores).rows().map { it.text(R.id.tourTitle) to it.text(R.id.totalPoints) })

        // An exception left uncaught on the main thread is the app's crash.
        val crashes = mutableListOf<Throwable>()
        // The main thread's handler is swapped to collect crashes and restored in finally, so
        // later code keeps the old handler.
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            scores.click(R.id.shareBtn)
            repeat(5) { idle() }
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        // Share with no response times must neither crash nor start an activity, and the scores
        // screen stays shown.
        assertEquals(emptyList<Throwable>(), crashes)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.shownScreen() === scores)
    }

    @Test
    fun `while the scores load only the spinner shows, and Share can't be tapped`() {
        val activity = signedIn()
        val profile = openProfile(activity)
        // From here on every server answer waits, so the scores screen stays in its loading state.
        val release = holdServerAnswers()
        // The latch is opened in finally, so a failing assert does not leave the server blocked.
        val scores = try {
            profile.click(R.id.scoreBtn)
            waitForScreen<ScoresFragment>(activity).also { scores ->
                repeat(5) { idle() }
                assertTrue(scores.find(R.id.progressSpinner).isShown)
                assertFalse("Share shows before the scores arrive", scores.find(R.id.shareBtn).isShown)
                assertFalse(scores.find(R.id.noScoresRoot).isShown)
            }
        } finally {
            release.countDown()
        }
        // Once released, the scores arrive, Share shows and the spinner hides.
        waitUntil("scores") { scores.find(R.id.shareBtn).isShown }
        assertFalse(scores.find(R.id.progressSpinner).isShown)
        assertEquals("1150", scores.text(R.id.totalPoints))
    }

    // ---- helpers -------------------------------------------------------------------------------

    /**
     * Holds every answer of the stand-in server until the returned latch is opened: the server answers each
     * call under its backend's lock, which a thread of the test takes meanwhile.
     */
    private fun holdServerAnswers(): CountDownLatch {
        // Reads StubServer's private static running field and its backend field by reflection;
        // renaming either breaks this helper.
        val running = StubServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
        val backend = running.javaClass.getDeclaredField("backend").apply { isAccessible = true }.get(running)
        val release = CountDownLatch(1)
        val held = CountDownLatch(1)
        // The thread holds the backend's monitor until release opens, and held makes sure the lock
        // is taken before the method returns.
        Thread { synchronized(backend) { held.countDown(); release.await() } }.start()
        held.await()
        return release
    }

    /**
     * Blocks the test thread on the API call for the profile of the user held in TourStore.
     */
    private fun remote() = runBlocking { get(ObneVelApi::class.java).getProfile(get(TourStore::class.java).currentUser.user.id) }

    private fun viewersOnServer() = runBlocking {
        get(ObneVelApi::class.java).getPermittedUsers(get(TourStore::class.java).currentUser.user.id)
    }

    private fun openProfile(activity: AppActivity): ProfileFragment {
        activity.flow().click(R.id.menuProfileIcon)
        val profile = waitForScreen<ProfileFragment>(activity)
        // Both checks must hold: the screen is out of edit mode and the profile's email has been
        // filled in.
        waitUntil("profile loaded") { profile.find(R.id.editBtn).visibility == View.VISIBLE && profile.text(R.id.email).isNotEmpty() }
        return profile
    }

    private fun openPhotoDialog(profile: ProfileFragment): TakePhotoDialog {
        // The photo button is used in edit mode, so edit is tapped first unless the screen is
        // already editing.
        if (profile.find(R.id.editBtn).visibility == View.VISIBLE) profile.click(R.id.editBtn)
        profile.click(R.id.updatePhotoBtn)
        return waitForDialog(profile.requireActivity() as AppActivity)
    }

    /**
     * Sets the text directly, as the sign-in helper does, and then runs five idle rounds of 100 ms
     * of test clock.
     */
    private fun androidx.fragment.app.Fragment.type(id: Int, text: String) {
        (find(id) as TextView).text = text
        repeat(5) { idle() } // names reach the view model after 300 ms
    }

    /**
     * Null when the layout shows no error.
     */
    private fun androidx.fragment.app.Fragment.error(id: Int): String? = (find(id) as TextInputLayout).error?.toString()

    private fun androidx.fragment.app.Fragment.switch(id: Int) = find(id) as CompoundButton

    private fun androidx.fragment.app.Fragment.viewersShown() = find(R.id.viewersRecycler).rows().map { it.text(R.id.emailText) }

    /** Opens the picker's drop-down and taps the item with this name. */
    private fun androidx.fragment.app.Fragment.choose(pickerId: Int, name: String) {
        // position() reads the adapter on every call, since the items may still be loading.
        val picker = find(pickerId) as MaterialSpinner
        fun position() = (0 until picker.adapter.count).firstOrNull {
            (picker.adapter.getItem(it) as Labeled).label == name
        }
        waitUntil("$name listed") { position() != null }
        picker.editText!!.performClick()
        // The drop-down opens as a popup window, which Robolectric's shadow application keeps as
        // the latest one.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val position = position()!!
        list.performItemClick(null, position, picker.adapter.getItemId(position))
        idle()
    }
}
