/*
 * Checks ScoredDrive.buildScoredDrive on one two-item drive. Each expected score is the sum of
 * three percentages (attempted, prioritised and speed), times 10 and divided by 3. A timed drive
 * takes a further factor of 0.8. The helpers item and score build the same fixture for every case,
 * so only the tap map and the timed flag vary.
 */
package drive

import android.graphics.RectF
import app.tour.model.CritItem
import app.tour.model.ScoreData
import app.tour.model.ScoredDrive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import java.util.TreeMap

class ScoringRulesTest {

    /**
     * Each item has two frames, at from and from + 1000 ms, so its window is 1000 ms long; the 0.6
     * in the worked speed figure is 600 of those 1000 ms.
     */
    private fun item(id: String, from: Long) =
        CritItem(id, 10, id, CritItem.CritType.STOP_SIGNS, 0,
            TreeMap(mapOf(from to RectF(0f, 0f, .5f, .5f), from + 1000 to RectF(.1f, .1f, .6f, .6f))))

    private fun score(timed: Boolean, scores: Map<String, ScoreData>) =
        ScoredDrive.buildScoredDrive("d1", ZonedDateTime.of(2026, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC), timed, listOf(item("a", 0), item("b", 5000)), scores)

    @Test
    fun `score adds attempted, prioritised and speed percentages, scaled to 1000 or 800 when timed`() {
        // a: tapped after 600 of 1000 ms at speed 0.8 -> (1.2 - 0.6) * 0.8 = 48 %; b not tapped
        val half = mapOf("a" to ScoreData(600, true, 0.8f))
        val drive = score(false, half)
        // 148 * 10 / 3.0 is 493.3, which rounds to 493.
        assertEquals(Math.round((50 + 50 + 48) * 10 / 3.0).toInt(), drive.score)
        assertEquals(600L, drive.averageResponseTimeMs)
        assertFalse(drive.isPassed())
        // 148 * 0.8 * 10 / 3 is about 394.7, which rounds to 395; the 0.8 makes the arithmetic
        // Double, so the / 3 does not truncate.
        assertEquals(Math.round((50 + 50 + 48) * 0.8 * 10 / 3).toInt(), score(true, half).score)
        assertEquals(listOf(0L, 5000L), drive.itemStats.map { it.startMs })
    }

    @Test
    fun `early taps are capped at full speed, the score at 1000, and no taps give 0`() {
        val all = mapOf("a" to ScoreData(0, true, 1f), "b" to ScoreData(100, true, 1f))
        val best = score(false, all)
        // Taps at 0 and 100 ms give 1.2 and 1.1, each capped at 1, so all three parts are 100 and
        // their sum of 300 scales to 1000.
        assertEquals(1000, best.score)
        assertTrue(best.isPassed())
        assertEquals(800, score(true, all).score)
        // late taps decay to nothing, and a tap on a lower-priority item counts as attempted only
        val late = score(false, mapOf("a" to ScoreData(5000, false, 1f), "b" to ScoreData(1200, true, 1f)))
        // Item a is tapped with false, so it counts toward attempted only. Item b at 1200 ms gives
        // 1.2 - 1.2 = 0 speed. The result is 150 * 10 / 3.0 = 500.
        assertEquals(Math.round((100 + 50 + 0) * 10 / 3.0).toInt(), late.score)
        val none = score(false, emptyMap())
        assertEquals(0, none.score)
        assertNull(none.averageResponseTimeMs)
    }
}
