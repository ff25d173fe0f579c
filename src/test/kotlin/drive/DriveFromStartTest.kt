/*
 * Drives the app's screens as a user would, on top of FromStart and the stub server. game() signs
 * in with Wi-Fi, opens a tour's levels, downloads one drive in its row and opens its game. Each
 * test then plays to set positions, taps the overlay where items are, and follows the result
 * screen, dialogs and downloads. Paths are steered through Wi-Fi capabilities and the stub
 * server's holdFiles, offline and online switches. Outcomes are read back from views, Koin
 * singletons, shadowed system services and the backend's stored score.
 */
package drive

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import app.adapter.ZenlaFenFragment
import app.data.impl.SoundEffectsPlayer
import app.dialogs.CancelDownloadDialog
import app.dialogs.ScoreExitDialog
import app.dialogs.ConfirmDialogFragment
import app.dialogs.DeleteVideoDialog
import app.dialogs.DownloadDriveDialog
import app.dialogs.DownloadSuccessFragment
import app.dialogs.DriveClipFragment
import app.dialogs.VideoResumeFragment
import app.files.LocalStore
import app.files.SoundHelper
import app.levels2.LevelsFragment
import app.tour.source.TourStore
import app.tours.ToursFragment
import app.video.game.GameFragment
import backend.StubServer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.main.inner.zenlafen.ZenlaFenScreen
import com.obnevel.adapters.presentation.flow.video.inner.game.GameScreen
import com.obnevel.app.presentation.AppActivity
import com.obnevel.app.presentation.widgets.overlay.OverlayView
import host.FromStart
import kotlinx.coroutines.runBlocking
import network.ObneVelApi
import screens.ScreenResolver
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/**
 * The drive jobs from the app's start: sign in, a tour's levels, a drive downloaded there, its game,
 * its result sent, the result screen. The game's player (ExoPlayer, no renderer for the stand-in
 * video under Robolectric) runs on its own clock, SystemClock, which advances as the tests idle the
 * main looper: each idle() plays 100 ms of the 3 s drive.
 */
@RunWith(RobolectricTestRunner::class)
class DriveFromStartTest : FromStart() {

    /** Animation frames come as the clock is advanced (not the clock advanced for each frame). */
    @Before
    fun frames() {
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun release() {
        // holdFiles and the paused choreographer are static state. They are reset here so the next
        // test starts with files served and frames running, even after a failure.
        StubServer.holdFiles = false
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun `download - the result screen's next drive asks first without Wi-Fi, shows progress, pauses while cancel asks, deletes on confirm, opens in the game, whose end completes the tour`() {
        // Each playTo followed by a tap below lands inside the window given in the trailing
        // comment, at a point inside that item's rectangle.
        val (activity, game) = game("City Basics", "School Zone")
        playTo(game, 500)
        tap(game, .47f, .67f) // Pedestrians, 500-1200 ms
        playTo(game, 1500)
        tap(game, .81f, .3f) // Warning signs, 1500-2000 ms
        val result = waitForScreen<ZenlaFenFragment>(activity)
        waitUntil("next level") { result.text(R.id.subtitle) == activity.getString(R.string.drive_score_next_level_unlocked) }
        // The backend already holds the shown score for drive-2, so School Zone's result was sent
        // as the drive ended.
        assertEquals((screenOf(result) as ZenlaFenScreen).results.score, serverScore("drive-2")) // sent at the end

        // Without Wi-Fi the download asks for confirmation first. holdFiles keeps the transfer
        // from finishing, so progress, pause and cancel can be seen mid-download.
        wifi(false)
        StubServer.holdFiles = true
        result.click(R.id.proceedBtn)
        val dialog = waitForDialog<DownloadDriveDialog>(activity)
        waitUntil("next drive") { dialog.text(R.id.driveDescTitle) == "Rush Hour" }
        dialog.click(R.id.downloadBtn)
        waitForDialog<ConfirmDialogFragment>(activity).click(R.id.confirmBtn)
        // The expected percentage is 1000 bytes of the stub video's length, by integer division,
        // so any fraction is rounded down.
        val progress = activity.getString(R.string.next_drive_download_progress, 1000 * 100 / File("stubs/server/drive.mp4").length().toInt())
        waitUntil("progress") { dialog.text(R.id.downloadingSub) == progress }
        // While the download runs, its notification, tagged with the drive id and id 1, is marked
        // ongoing.
        assertTrue(notification(activity, "drive-3")!!.flags and Notification.FLAG_ONGOING_EVENT != 0)
        dialog.click(R.id.cancelBtn)
        val cancel = waitForDialog<CancelDownloadDialog>(activity)
        // Opening the cancel dialog pauses the download, which clears the ongoing flag.
        waitUntil("paused") { notification(activity, "drive-3")!!.flags and Notification.FLAG_ONGOING_EVENT == 0 }
        // Declining the cancel resumes the download and closes the dialog.
        cancel.click(R.id.cancelBtn)
        waitUntil("resumed") { notification(activity, "drive-3")!!.flags and Notification.FLAG_ONGOING_EVENT != 0 }
        waitUntil("cancel closed") { activity.dialogs().none { it is CancelDownloadDialog } }
        // At 100 ms per idle(), these six give the 600 ms.
        repeat(6) { idle() } // a button takes one tap in 600 ms
        dialog.click(R.id.cancelBtn)
        waitForDialog<CancelDownloadDialog>(activity).click(R.id.confirmBtn)
        // Confirming the cancel removes the notification and leaves no downloaded file for
        // drive-3.
        waitUntil("deleted") { notification(activity, "drive-3") == null }
        assertNull(get(LocalStore::class.java).getDownloadedFile("drive-3"))

        StubServer.holdFiles = false
        wifi(true)
        // With files served and Wi-Fi on, the download goes through without the confirm dialog,
        // straight to the success dialog.
        dialog.click(R.id.downloadBtn)
        waitForDialog<DownloadSuccessFragment>(activity).click(R.id.confirmBtn)
        val next = waitForScreen<GameFragment>(activity)
        assertEquals("drive-3", (screenOf(next) as GameScreen).driveId)
        // The stored file has the stub video's full length, so this download ran to the end
        // instead of stopping where files were held.
        assertEquals(File("stubs/server/drive.mp4").length(), get(LocalStore::class.java).getDownloadedFile("drive-3")!!.length())

        // the last drive of the last level passed: the tour is completed, and continue leads to the tours
        playTo(next, 300)
        tap(next, .6f, .22f) // Traffic lights, 300-800 ms
        playTo(next, 1100)
        tap(next, .45f, .6f) // Vehicles, 1100-1700 ms
        val last = waitForScreen<ZenlaFenFragment>(activity)
        waitUntil("tour completed") { last.text(R.id.subtitle) == activity.getString(R.string.drive_score_tour_completed) }
        last.click(R.id.proceedBtn)
        // Continuing from a completed tour opens the tours list, not the levels.
        waitForScreen<ToursFragment>(activity)
    }

    @Test
    fun `play - speed, volume and mute are set and kept, a hit, a repeat and a miss sound, exit asks first, the end scores`() {
        val (activity, game) = game("City Basics", "Main Street")
        playTo(game, 100)
        // Pausing through the player controls stops playback, so playWhenReady turns false.
        game.find(R.id.videoController).findViewById<View>(R.id.exo_pause)!!.performClick()
        assertFalse(game.player().playWhenReady)
        game.click(R.id.slowSpeedBtn)
        // The slow button sets playback speed 0.6, and the full-speed button puts it back to 1.
        waitUntil("slow") { game.player().playbackParameters.speed == 0.6f }
        game.click(R.id.fullSpeedButton)
        waitUntil("full") { game.player().playbackParameters.speed == 1f }
        slide(game.find(R.id.volumeBar) as SeekBar, .2f)
        // The slider position is written to the current user's settings as 0.2, and the player
        // volume and the label follow it.
        waitUntil("volume kept") { get(TourStore::class.java).currentUser.settings.videoVolume == .2f }
        assertEquals(.2f, game.player().volume)
        assertEquals("20", game.text(R.id.volumeText))
        game.click(R.id.muteBtn)
        // Muting sets the player volume to 0, and unmuting here gives 0.5.
        waitUntil("muted") { game.player().volume == 0f }
        game.click(R.id.muteBtn)
        waitUntil("unmuted, at half") { game.player().volume == .5f }

        // The SoundPool shadow records which sound resources were played.
        val sounds = shadowOf(soundPool())
        game.find(R.id.videoController).findViewById<View>(R.id.exo_play)!!.performClick()
        playTo(game, 500)
        tap(game, .68f, .3f) // Traffic lights, 400-900 ms
        // A tap inside an item's rectangle during its window plays the correct sound.
        assertTrue(sounds.wasResourcePlayed(R.raw.correct))
        tap(game, .68f, .3f)
        // The same spot tapped again plays the redundant sound, since that item is already found.
        assertTrue(sounds.wasResourcePlayed(R.raw.redundant))
        tap(game, .1f, .1f)
        // A tap where no item is plays the incorrect sound.
        assertTrue(sounds.wasResourcePlayed(R.raw.incorrect))
        // Only the first of these taps counts, giving one of the drive's three items.
        waitUntil("count") { game.text(R.id.itemScore) == "Items: 1 of 3" }

        activity.onBackPressed()
        // The back press opens the exit dialog and pauses playback.
        val exit = waitForDialog<VideoResumeFragment>(activity)
        assertFalse(game.player().playWhenReady)
        exit.click(R.id.videoResumeBtn)
        waitUntil("resumed") { game.player().playWhenReady }
        playTo(game, 1300)
        tap(game, .27f, .62f) // Pedestrians, 1300-1800 ms
        val result = waitForScreen<ZenlaFenFragment>(activity)
        // Two of the three items found give at least 500 points here.
        assertTrue((screenOf(result) as ZenlaFenScreen).results.score >= 500)
    }

    @Test
    fun `training mode shows the items as they come and a tap hides one, exit leaves for the levels, delete removes the video there`() {
        val (activity, game) = game("Highway Training", "On-ramp")
        game.click(R.id.slowSpeedBtn)
        val overlays = game.find(R.id.overlayView) as OverlayView
        // In training mode the item's overlay is drawn before any tap, once its window starts.
        waitUntil("shown") { overlays.hasOverlay("item-4-1") } // Vehicles, from 400 ms
        tap(game, .25f, .55f)
        assertFalse(overlays.hasOverlay("item-4-1"))

        activity.onBackPressed()
        // The exit button leaves the game for the levels screen instead of resuming.
        waitForDialog<VideoResumeFragment>(activity).click(R.id.videoExitBtn)
        waitForScreen<LevelsFragment>(activity)
        // The row's delete button shows once the video is stored and removes it after
        // confirmation. The row then offers download again, and no file is left.
        waitUntil("downloaded") { driveRow(activity, "On-ramp").findViewById<View>(R.id.deleteBtn)!!.visibility == View.VISIBLE }
        driveRow(activity, "On-ramp").findViewById<View>(R.id.deleteBtn)!!.performClick()
        waitForDialog<DeleteVideoDialog>(activity).click(R.id.confirmBtn)
        waitUntil("deleted") { driveRow(activity, "On-ramp").findViewById<View>(R.id.downloadBtn)!!.visibility == View.VISIBLE }
        assertNull(get(LocalStore::class.java).getDownloadedFile("drive-4"))
    }

    @Test
    fun `finish - offline the score is shown and queued, then sent on the next levels load`() {
        val (activity, game) = game("City Basics", "School Zone")
        playTo(game, 500)
        tap(game, .47f, .67f) // Pedestrians, 500-1200 ms
        playTo(game, 1500)
        tap(game, .81f, .3f) // Warning signs, 1500-2000 ms
        // Going offline before the result screen comes keeps the end-of-drive send from reaching
        // the backend.
        StubServer.offline()
        val result = waitForScreen<ZenlaFenFragment>(activity)
        val score = (screenOf(result) as ZenlaFenScreen).results.score
        waitUntil("score") { result.text(R.id.scoreText) == score.toString() }
        // The server comes back so serverScore can read it; nothing sends the result until the
        // levels load.
        StubServer.online()
        assertEquals(430, serverScore("drive-2")) // queued, not sent

        activity.onBackPressed()
        // Leaving the result screen asks first. Confirming leads back to the levels, whose load
        // sends the queued score.
        waitForDialog<ScoreExitDialog>(activity).click(R.id.confirmBtn)
        waitUntil("sent") { serverScore("drive-2") == score }
    }

    @Test
    fun `result - score and breakdown by category, a drive clip, share, the next drive to download, retry`() {
        val (activity, game) = game("City Basics", "Main Street")
        playTo(game, 500)
        tap(game, .68f, .3f) // Traffic lights, 400-900 ms
        playTo(game, 1300)
        tap(game, .27f, .62f) // Pedestrians, 1300-1800 ms
        val result = waitForScreen<ZenlaFenFragment>(activity)
        val score = (screenOf(result) as ZenlaFenScreen).results.score
        // The score text shows the same value the result screen holds.
        waitUntil("score") { result.text(R.id.scoreText) == score.toString() }
        assertEquals(activity.getString(R.string.drive_score_completed), result.text(R.id.statusText))
        // The subtitle uses the level_to_unlock plural with a count of 1.
        waitUntil("what next") { result.text(R.id.subtitle) == activity.resources.getQuantityString(R.plurals.level_to_unlock, 1, 1) }

        result.click(R.id.trainingToggle)
        // The training toggle reveals the breakdown list by category.
        waitUntil("breakdown") { result.find(R.id.items).isShown }
        val types = result.find(R.id.items).rows()
        // Two categories have one item found each and the third has none, matching the two taps.
        assertEquals(listOf("1", "1", "0"), types.map { it.text(R.id.identifiedNumber) })
        // Expanding the first category and idling once lays out its items. Tapping the first
        // item's timestamp then opens its clip.
        types[0].findViewById<View>(R.id.commonContainer)!!.performClick()
        idle()
        result.find(R.id.items).rows()[0].findViewById<View>(R.id.items)!!.rows()[0].findViewById<View>(R.id.timestamp)!!.performClick()
        val clip = waitForDialog<DriveClipFragment>(activity)
        // The clip's player reaching READY shows the clip has loaded.
        waitUntil("clip plays") { (clip.find(R.id.playerView) as PlayerView).player!!.playbackState == Player.STATE_READY }
        clip.click(R.id.closeBtn)
        waitUntil("clip closed") { activity.dialogs().none { it is DriveClipFragment } }

        result.click(R.id.shareBtn)
        waitUntil("share") { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent wraps the share intent in EXTRA_INTENT, and that intent carries the
        // tour, level and score as text.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("City Basics, level 1: $score points", share.getStringExtra(Intent.EXTRA_TEXT))

        result.click(R.id.proceedBtn)
        val download = waitForDialog<DownloadDriveDialog>(activity)
        // The next drive offered for download is School Zone, since only Main Street was
        // downloaded in this test.
        waitUntil("next drive") { download.text(R.id.driveDescTitle) == "School Zone" }
        download.click(R.id.cancelBtn)
        waitUntil("closed") { activity.dialogs().none { it is DownloadDriveDialog } }

        result.click(R.id.retryBtn) // exit asks first: see the finish test
        // Retry opens the game for the same drive, drive-1.
        assertEquals("drive-1", (screenOf(waitForScreen<GameFragment>(activity)) as GameScreen).driveId)
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Signed in with Wi-Fi, the drive downloaded in place from its tour's levels and opened. */
    private fun game(tour: String, drive: String): Pair<AppActivity, GameFragment> {
        // With Wi-Fi on, the download does not ask for confirmation first.
        wifi(true)
        val activity = signedIn()
        // The row is re-read on each call, so a row bound after the first check is still found.
        fun tourRow() = activity.shownScreen()!!.find(R.id.availableToursRecycler).rows().firstOrNull { it.text(R.id.tourDescTitle) == tour }
        waitUntil("tours") { tourRow() != null }
        tourRow()!!.findViewById<View>(R.id.foregroundView)!!.performClick()
        waitUntil("levels") { activity.findViewById<View>(R.id.firstLevelContainer)?.isShown == true }
        driveRow(activity, drive).findViewById<View>(R.id.downloadBtn)!!.performClick()
        // The delete button showing in the row marks the download as finished.
        waitUntil("download") { driveRow(activity, drive).findViewById<View>(R.id.deleteBtn)!!.visibility == View.VISIBLE }
        driveRow(activity, drive).findViewById<View>(R.id.driveClickableContainer)!!.performClick()
        // The screen type is inferred from the return type, GameFragment.
        return activity to waitForScreen(activity)
    }

    /**
     * Only the first level's drive list is searched, so the title must belong to level 1; first
     * throws if no row matches.
     */
    private fun driveRow(activity: AppActivity, title: String): View =
        activity.findViewById<View>(R.id.firstLevelContainer)!!.findViewById<View>(R.id.levelItemDrivesList)!!.rows()
            .first { it.text(R.id.driveDescTitle) == title }

    /**
     * Looks up the Screen object that ScreenResolver holds for the fragment, whose fields the
     * tests read.
     */
    private fun screenOf(fragment: androidx.fragment.app.Fragment) = get(ScreenResolver::class.java).getScreen(fragment)

    private fun wifi(on: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A new capabilities object is set on the active network each time. Off means no transport
        // at all, not a different one.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun GameFragment.player(): Player = (find(R.id.playerView) as PlayerView).player!!

    /**
     * Waits until the player's position is at or past ms, so a tap after it lands in a window that
     * has already begun.
     */
    private fun playTo(game: GameFragment, ms: Long) = waitUntil("$ms ms") { game.player().currentPosition >= ms }

    /** A touch on the video at a point given as fractions of its width and height. */
    private fun tap(game: GameFragment, x: Float, y: Float) {
        val view = game.find(R.id.overlayView)
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, scaled to the view's pixels: on a 1000 by 600 view, (.5, .25)
        // becomes (500, 150).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * view.width, y * view.height, 0))
        // One idle lets the tap's effect reach the views before the test checks them.
        idle()
    }

    /** A finger put down on a slider at a fraction of its track and lifted. */
    private fun slide(bar: SeekBar, fraction: Float) {
        // The track excludes padding. With width 220 and padding 10 on each side, 0.2 gives 10 +
        // 0.2 × 200 = 50.
        val x = bar.paddingLeft + fraction * (bar.width - bar.paddingLeft - bar.paddingRight)
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        // Down, then up 10 ms later at the same point, makes a complete touch on the slider.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
        idle()
    }

    /** The pool the feedback sounds play in. */
    private fun soundPool(): SoundPool = SoundEffectsPlayer::class.java.getDeclaredField("sonificationPool")
        .apply { isAccessible = true }.get(get(SoundHelper::class.java)) as SoundPool

    /**
     * The notification is looked up with the drive id as tag and id 1, and is null once it has
     * been cancelled.
     */
    private fun notification(activity: AppActivity, tag: String): Notification? =
        shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(tag, 1)

    /**
     * Reads the points the backend holds for the signed-in user, blocking the calling thread for
     * the call.
     */
    private fun serverScore(driveId: String): Int = runBlocking {
        get(ObneVelApi::class.java).getDriveResult(get(TourStore::class.java).currentUser.user.id, driveId).points
    }
}
