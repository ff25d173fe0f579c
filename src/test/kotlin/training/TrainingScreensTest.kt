/*
 * Drives the app under Robolectric from launch through sign-in into the training section, checking
 * what each screen shows and where its buttons lead. Each test starts a fresh activity with launch
 * and signIn from FromStart, then gets each screen through waitForScreen or waitForDialog with the
 * expected type, and waits with waitUntil where a result arrives later. The ukCovers helper is the
 * shared route to the UK sign-category covers. Koin's global get fetches the Cache and
 * ScreenResolver from the dependency container, so the tests can check state behind the views:
 * cached video bytes and the data of the full-photo screen.
 */
package training

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.FullPhotoDialog
import app.tours.ToursFragment
import app.training.TrainingFragment
import app.training.covers.TrainingTypeCoversFragment
import app.training2.TrainingPrioritiesFragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.cache.Cache
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.fullphoto.FullPhotoScreen
import com.obnevel.app.presentation.AppActivity
import host.FromStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screens.ScreenResolver

/**
 * The training section from the app's start: the info after a first login and from the menu, the
 * priorities with their videos, a region's sign categories, a category's detail and a sign full size.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingScreensTest : FromStart() {

    /**
     * An android.resource URI to a raw resource in the app package; both the training info's
     * player and each priority row's player are expected to hold this exact string.
     */
    private val video = "android.resource://com.obnevel/raw/training_video"

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    fun `training info shows after a first login and from the menu`() {
        val activity = launch()
        signIn(activity)
        val first = waitForScreen<TrainingFragment>(activity)
        val info = first.find(R.id.info) as RecyclerView
        // Rows are attached only after a layout pass, so the test waits for exactly three before
        // reading children 0 to 2.
        waitUntil("info rows") { info.childCount == 3 }
        // Each row becomes an (index, text) pair, so the wording and the order of the three rows
        // are both checked.
        assertEquals(
            listOf("1" to "Watch each drive and tap the critical items as soon as you see them.",
                "2" to "The sooner you tap, the more points you score.",
                "3" to "Learn the sign categories of your region before you start."),
            (0 until 3).map { info.getChildAt(it) }.map { it.text(R.id.infoIndex) to it.text(R.id.infoText) }
        )
        // The checked menu button shows the menu marks training as the current section even on the
        // first-login path.
        assertTrue((activity.flow().find(R.id.menuTrainingBtn) as CompoundButton).isChecked)

        // Back from the first-login training screen lands on the tours; the menu button then opens
        // a new TrainingFragment, whose player must also carry the video.
        activity.flow().click(R.id.backBtn)
        waitForScreen<ToursFragment>(activity)
        activity.flow().click(R.id.menuTrainingBtn)
        val fromMenu = waitForScreen<TrainingFragment>(activity)
        // The !! calls turn a missing player or media item into a NullPointerException rather than
        // an assertion message.
        val player = (fromMenu.find(R.id.playerView) as PlayerView).player!!
        assertEquals(video, player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun `the priorities list their videos, a row plays its video through the cache`() {
        val activity = launch()
        signIn(activity)
        waitForScreen<TrainingFragment>(activity).click(R.id.prioritiesBtn)
        val priorities = waitForScreen<TrainingPrioritiesFragment>(activity)
        val list = priorities.find(R.id.priorList) as RecyclerView
        waitUntil("rows") { list.childCount > 0 }
        val row = list.getChildAt(0)
        assertEquals("Pedestrians and bicyclists come first.", row.text(R.id.priorText))

        // The list container prepared the row's player; play reads the video through the cache.
        val player = row.findViewById<PlayerView>(R.id.playerView)!!.player!!
        assertEquals(video, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        row.findViewById<View>(R.id.thumbPlayBtn)!!.performClick()
        // STATE_ENDED means the whole video was read, so every byte could have gone through the
        // cache before the checks below.
        waitUntil("played to its end") { player.playbackState == Player.STATE_ENDED }
        assertNull(player.playerError)
        val cache = get(Cache::class.java)
        // The lookup uses the URI string as the cache key, from position 0 with C.LENGTH_UNSET as
        // the length; it finds bytes only if the app caches under that key.
        assertTrue(cache.getCachedBytes(video, 0, C.LENGTH_UNSET.toLong()) > 0)
    }

    @Test
    fun `a region's sign categories open a category's detail, a sign opens full size`() {
        val covers = ukCovers()
        val rows = covers.find(R.id.covers).rows()
        // The UK region lists eleven categories; index 2 is the one opened below.
        assertEquals(11, rows.size)
        assertEquals("Give way signs", rows[2].text(R.id.typeTitle))
        rows[2].findViewById<View>(R.id.coverRoot)!!.performClick()

        val detail = waitForScreen<TrainingTypeDetailFragment>(covers.activity())
        assertEquals("Give way signs", detail.text(R.id.title))
        val mainImage = (detail.find(R.id.mainImage) as android.widget.ImageView).drawable
        // Robolectric's drawable shadow records the resource a drawable was loaded from, so the
        // image is compared by resource id, not by pixels.
        assertEquals(R.drawable.yield_tr_main_uk, shadowOf(mainImage).createdFromResId)
        val signs = detail.find(R.id.details).rows()
        assertEquals(listOf("Example sign one", "Example sign two"), signs.map { it.text(R.id.detailText) })
        signs[0].findViewById<View>(R.id.detailImage)!!.performClick()

        val photo = waitForDialog<FullPhotoDialog>(covers.activity())
        // The cast throws ClassCastException if the resolver maps the dialog to another screen
        // type.
        val screen = get(ScreenResolver::class.java).getScreen(photo) as FullPhotoScreen
        assertEquals(FullPhotoScreen.PhotoData.Resource(R.drawable.sign_placeholder), screen.data)
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    fun `the covers' region buttons - the shown region does nothing, the other shows its own categories`() {
        val uk = ukCovers()
        val activity = uk.activity()
        uk.click(R.id.critItemsUKBtn)
        // Running idle five times gives any navigation from the click time to happen; the identity
        // check then proves the same fragment instance is still shown, not a fresh copy.
        repeat(5) { idle() }
        assertTrue(activity.shownScreen() === uk)

        uk.click(R.id.critItemsUSABtn)
        // Waiting for a different TrainingTypeCoversFragment instance tells a real switch apart
        // from the UK covers still being shown.
        waitUntil("USA covers") { activity.shownScreen() !== uk && activity.shownScreen() is TrainingTypeCoversFragment }
        val usa = waitForScreen<TrainingTypeCoversFragment>(activity)
        assertTrue((usa.find(R.id.critItemsUSABtn) as CompoundButton).isChecked)
        val titles = usa.find(R.id.covers).rows().map { it.text(R.id.typeTitle) }
        // The same positions carry US wording: "Yield signs" where the UK list has "Give way
        // signs".
        assertEquals("Yield signs", titles[2])
        assertEquals("Pavement markings", titles[6])
    }

    @Test
    fun `a category's detail goes back to its covers, its other region's button opens that region's covers`() {
        val uk = ukCovers()
        val activity = uk.activity()
        // waitForScreen takes its type from the return type here; each call clicks row 2 of the
        // same UK covers instance.
        fun openYield(): TrainingTypeDetailFragment {
            uk.find(R.id.covers).rows()[2].findViewById<View>(R.id.coverRoot)!!.performClick()
            return waitForScreen(activity)
        }

        openYield()
        activity.flow().click(R.id.backBtn)
        // isResumed is checked as well as identity, so the covers must be back in the foreground
        // and not only in the back stack.
        waitUntil("back to the covers") { activity.shownScreen() === uk && uk.isResumed }

        openYield().click(R.id.critItemsUKBtn)
        waitUntil("the same covers") { activity.shownScreen() === uk && uk.isResumed }

        openYield().click(R.id.critItemsUSABtn)
        waitUntil("USA covers") { activity.shownScreen() !== uk && activity.shownScreen() is TrainingTypeCoversFragment }
        val usa = waitForScreen<TrainingTypeCoversFragment>(activity)
        assertEquals("Yield signs", usa.find(R.id.covers).rows()[2].text(R.id.typeTitle))
        activity.flow().click(R.id.backBtn)
        // One back from the USA covers lands on the UK covers, so the detail that opened them is
        // not kept in between.
        waitUntil("UK covers under them") { activity.shownScreen() === uk && uk.isResumed }
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Signed in for the first time, the UK sign categories opened from the training info. */
    private fun ukCovers(): TrainingTypeCoversFragment {
        val activity = launch()
        signIn(activity)
        waitForScreen<TrainingFragment>(activity).click(R.id.critItemsUKBtn)
        val covers = waitForScreen<TrainingTypeCoversFragment>(activity)
        // Every test built on these covers fails here first if the UK region was not applied.
        assertTrue((covers.find(R.id.critItemsUKBtn) as CompoundButton).isChecked)
        return covers
    }

    /**
     * requireActivity throws if the fragment is detached, and the cast throws ClassCastException
     * if its host is not an AppActivity.
     */
    private fun androidx.fragment.app.Fragment.activity() = requireActivity() as AppActivity
}
