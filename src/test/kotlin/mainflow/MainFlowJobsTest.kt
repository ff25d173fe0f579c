/*
 * Runs the main flow's screens from a fresh AppActivity against StubServer, signing in with
 * FromStart's helpers and clicking through the views: tours, levels, the about screen, the back
 * button's sound and the leaderboard menu. Each test waits for the screen it expects, because data
 * arrives from the server on other threads. It then checks views, toasts, the sound pool or the
 * screen that ScreenResolver reports. The private helpers read tour and drive rows by binding
 * every adapter position afresh, and they click a row by its title, throwing when no row matches.
 */
package mainflow

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.alnotia.ui.AlnoTiaFragment
import app.data.impl.SoundEffectsPlayer
import app.files.SoundHelper
import app.levels2.LevelsFragment
import app.main.flow.MainFlowFragment
import app.tours.ToursFragment
import host.FromStart
import leaderboard.EvriTixFragment
import app.training.TrainingFragment
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.main.inner.levels.LevelsScreen
import com.obnevel.app.presentation.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import screens.ScreenResolver

/**
 * The main flow's jobs from the app's start: AppActivity under Robolectric, the stand-in backend
 * behind the app's base URL setting, the demo user (results: Main Street 720 points, School Zone
 * 430), the screens driven through their views.
 */
@RunWith(RobolectricTestRunner::class)
class MainFlowJobsTest : FromStart() {

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    fun `launch with a stored confirmed user opens the main flow on tours`() {
        // A first activity signs in so that the confirmed user is stored, and is then torn down in
        // lifecycle order before a second launch.
        val first = Robolectric.buildActivity(AppActivity::class.java).setup()
        signIn(first.get())
        waitForScreen<TrainingFragment>(first.get())
        first.pause().stop().destroy()

        // The second launch never signs in, so reaching the tours shows that the stored user is
        // used; the container then holds MainFlowFragment.
        val activity = launch()
        waitForScreen<ToursFragment>(activity)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.appContainer) is MainFlowFragment)
    }

    @Test
    fun `an available tour opens its levels, as training for a training tour, an upcoming one nothing`() {
        val tours = waitForScreen<ToursFragment>(signedIn())
        // Waits for the list, since both recyclers fill only after the server answers; the titles
        // are compared in the order shown.
        waitUntil("tours") { tours.titles(R.id.availableToursRecycler) == listOf("City Basics", "Highway Training") }
        assertEquals(listOf("Night Driving"), tours.titles(R.id.upcomingToursRecycler))

        tours.clickRow(R.id.upcomingToursRecycler, "Night Driving")
        // Clicking an upcoming tour leaves the same ToursFragment on screen.
        assertTrue(tours.activity().shownScreen() === tours)

        tours.clickRow(R.id.availableToursRecycler, "Highway Training")
        val levels = waitForScreen<LevelsFragment>(tours.activity())
        // The highway tour resolves to a LevelsScreen whose second value is true, the training
        // case the test name describes.
        assertEquals(LevelsScreen("tour-highway", true), get(ScreenResolver::class.java).getScreen(levels))
        waitUntil("tour title") { levels.text(R.id.tourTitle) == "Highway Training" }
    }

    @Test
    fun `about a tour shows its text and photo`() {
        val levels = openCityBasics()
        // The about button is waited for before the click, since it may not be visible yet.
        waitUntil("about button") { levels.find(R.id.alnoTiaBtn).visibility == View.VISIBLE }
        levels.click(R.id.alnoTiaBtn)

        val about = waitForScreen<AlnoTiaFragment>(levels.activity())
        waitUntil("about text") { about.text(R.id.tourTitle) == "City Basics" }
        assertTrue(about.text(R.id.info).startsWith("Learn to spot the critical items"))
        assertEquals(View.VISIBLE, about.find(R.id.photo).visibility)
    }

    @Test
    fun `levels show their locks, and a drive that is not downloaded does not open`() {
        val levels = openCityBasics()
        // The second container being shown means both levels have been laid out.
        waitUntil("second level") { levels.activity().findViewById<View>(R.id.secondLevelContainer)?.isShown == true }
        val first = levels.activity().findViewById<View>(R.id.firstLevelContainer)!!
        val second = levels.activity().findViewById<View>(R.id.secondLevelContainer)!!
        assertEquals("Level 1", first.findViewById<TextView>(R.id.levelItemTitle)!!.text.toString())

        // Level 1: Main Street passed (720), School Zone open after it but not passed (430).
        val mainStreet = first.driveRow("Main Street")
        val schoolZone = first.driveRow("School Zone")
        assertEquals("720", mainStreet.findViewById<TextView>(R.id.score)!!.text.toString())
        // School Zone is unlocked but not downloaded, so it has no locked label and shows a
        // download button instead.
        assertEquals(View.GONE, schoolZone.findViewById<View>(R.id.lockedLabel)!!.visibility)
        assertEquals(View.VISIBLE, schoolZone.findViewById<View>(R.id.downloadBtn)!!.visibility)
        // Level 2 stays locked on the server until every drive of level 1 is passed.
        val rushHour = second.driveRow("Rush Hour")
        assertEquals(View.VISIBLE, rushHour.findViewById<View>(R.id.lockedLabel)!!.visibility)
        assertEquals(View.GONE, rushHour.findViewById<View>(R.id.downloadBtn)!!.visibility)

        // A tap on a drive that is not downloaded only shows a toast, and the levels screen stays.
        mainStreet.findViewById<View>(R.id.driveClickableContainer)!!.performClick()
        idle()
        assertEquals(levels.getString(R.string.drive_isnt_downloaded), ShadowToast.getTextOfLatestToast())
        assertTrue(levels.activity().shownScreen() === levels)
    }

    @Test
    fun `the toolbar's back button goes back with a tick`() {
        val levels = openCityBasics()
        val activity = levels.activity()
        val flow = activity.supportFragmentManager.findFragmentById(R.id.appContainer)!!
        // The shadow pool's record of played sounds is cleared, so ticks from earlier taps on the
        // way here don't count.
        val sounds = shadowOf(tickPool())
        sounds.clearPlayed()

        flow.click(R.id.backBtn)
        waitForScreen<ToursFragment>(activity)
        assertTrue(sounds.wasResourcePlayed(R.raw.tick))
    }

    @Test
    fun `the menu opens the team leaderboard, its tours button goes back to the tours`() {
        val activity = signedIn()
        val flow = activity.supportFragmentManager.findFragmentById(R.id.appContainer)!!

        flow.click(R.id.menuLeaderboardBtn)
        waitForScreen<EvriTixFragment>(activity)
        // On the leaderboard the toolbar shows its back button, and the menu's leaderboard button
        // is checked.
        waitUntil("toolbar") { flow.find(R.id.backBtn).visibility == View.VISIBLE }
        assertTrue((flow.find(R.id.menuLeaderboardBtn) as android.widget.CompoundButton).isChecked)

        flow.click(R.id.menuToursBtn)
        waitForScreen<ToursFragment>(activity)
        // Back on the tours, the logo shows in place of the back button, and the tours button is
        // both checked and disabled.
        waitUntil("toolbar") { flow.find(R.id.backBtn).visibility == View.GONE }
        assertEquals(View.VISIBLE, flow.find(R.id.logo).visibility)
        assertTrue((flow.find(R.id.menuToursBtn) as android.widget.CompoundButton).isChecked)
        assertTrue(!flow.find(R.id.menuToursBtn).isEnabled)
    }

    // ---- helpers -------------------------------------------------------------------------------

    private fun openCityBasics(): LevelsFragment {
        val tours = waitForScreen<ToursFragment>(signedIn())
        // Waits until City Basics is listed, because clickRow throws when no row matches.
        waitUntil("tours") { tours.titles(R.id.availableToursRecycler).contains("City Basics") }
        tours.clickRow(R.id.availableToursRecycler, "City Basics")
        return waitForScreen(tours.activity())
    }

    /** The sound pool the tick plays in. */
    private fun tickPool(): android.media.SoundPool {
        // Casts the SoundHelper from Koin to SoundEffectsPlayer and reads its private
        // sonificationPool by reflection; renaming that field breaks this helper.
        val player = get(SoundHelper::class.java) as SoundEffectsPlayer
        return SoundEffectsPlayer::class.java.getDeclaredField("sonificationPool")
            .apply { isAccessible = true }.get(player) as android.media.SoundPool
    }

    private fun Fragment.activity() = requireActivity() as AppActivity

    /**
     * rows() creates and binds a holder for every position, so every title is read, even for rows
     * off screen.
     */
    private fun Fragment.titles(listId: Int): List<String> =
        find(listId).rows().map { it.findViewById<TextView>(R.id.tourDescTitle)!!.text.toString() }

    private fun Fragment.clickRow(listId: Int, title: String) {
        // The click goes to foregroundView inside the row; first throws NoSuchElementException
        // when no title matches.
        find(listId).rows().first { it.findViewById<TextView>(R.id.tourDescTitle)!!.text == title }
            .findViewById<View>(R.id.foregroundView)!!.performClick()
        idle()
    }

    /**
     * Finds a drive row inside a level container the same way, by its driveDescTitle.
     */
    private fun View.driveRow(title: String): View =
        findViewById<View>(R.id.levelItemDrivesList)!!.rows()
            .first { it.findViewById<TextView>(R.id.driveDescTitle)!!.text == title }
}
