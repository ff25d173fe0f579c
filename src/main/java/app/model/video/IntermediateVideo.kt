/*
 * Bundles one video's ids, title and URL with range maps of crit items and signal sides keyed by
 * Long.
 */
package app.model.video

import app.tour.model.CritItem
import app.tour.model.Side
import rangemap.RangeMap

data class IntermediateVideo(
    val id: String,
    val driveId: String,
    val title: String,
    val url: String,
    val critItemMap: RangeMap<Long, List<CritItem>>,
    val turningSignalMap: RangeMap<Long, Side>
)
