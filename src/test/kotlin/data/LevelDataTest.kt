/*
 * Opens the app's Room database through Koin's data module alone and exercises updateLevelData.
 * One sync stores a tour's levels and drives, and the DAOs read them back by tour and by drive. A
 * second sync with fewer levels removes the level no longer listed and, through the cascade, its
 * drive.
 */
package data

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.db.DriveDb
import app.db.LevelDb
import app.db.TourDb
import app.tour.model.TourInfo
import com.obnevel.app.data.room.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import setup.FlowModules

/**
 * The Room database as the app's Koin data module opens it: a tour's levels and drives written by
 * updateLevelData are read back, and a second sync drops the levels no longer listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelDataTest {

    @Before
    fun start() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // Only AppDatabase is taken from Koin here, so the data module alone is enough.
            modules(FlowModules.dataModule())
        }
    }

    @After
    fun stop() {
        get(AppDatabase::class.java).close()
        stopKoin()
    }

    @Test
    fun `levels and drives of a tour are stored and replaced`() = runBlocking {
        val db = get(AppDatabase::class.java)
        val tour = TourDb("t1", "Tour", "About", TourInfo.Availability.AVAILABLE, TourInfo.TourType.BASIC,
            listOf("http://img/1.png"), "<p>about</p>")
        // The tour is stored first, so the levels written next belong to a stored tour.
        db.getMediaFileDao().syncAll(listOf(tour))
        db.updateLevelData("t1",
            listOf(LevelDb("l1", 1, false, "t1"), LevelDb("l2", 2, true, "t1")),
            listOf(DriveDb("d1", "Drive", "D", "http://img/d.png", "l1", "v1")),
            emptyList())

        assertEquals(listOf(tour), db.getMediaFileDao().getAll())
        assertEquals(listOf("l1", "l2"), db.getAnswerDao().findAllByKey("t1").map { it.id }.sorted())
        // findByKey on a drive id gives the level holding it, and findById on a level id gives
        // that level's tour.
        assertEquals("l1", db.getAnswerDao().findByKey("d1")?.id)
        assertEquals(tour, db.getMediaFileDao().findById("l2"))

        // The second sync lists only l2, with its flag changed, so l1 is removed and l2 is
        // replaced by the new row.
        db.updateLevelData("t1", listOf(LevelDb("l2", 2, false, "t1")), emptyList(), emptyList())
        assertEquals(listOf(LevelDb("l2", 2, false, "t1")), db.getAnswerDao().findAllByKey("t1"))
        // The drive went with its level (ON DELETE CASCADE).
        assertEquals(null, db.getLevelItemDao().findByKey("d1"))
    }
}
