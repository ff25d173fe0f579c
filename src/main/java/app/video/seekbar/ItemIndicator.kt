/*
 * Holds a marker position and a mutable flag for whether it was hit.
 */
package app.video.seekbar

data class ItemIndicator(
  val positionPercent: Float,
  var isHit: Boolean
)
