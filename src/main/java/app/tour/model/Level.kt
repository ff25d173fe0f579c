/*
 * Counts a level's unpassed drives once, lazily, from its content; the level is passed when that
 * count is zero, whatever the lock flags.
 */
package app.tour.model

data class Level(val id: String, val number: Int, val drives: List<LockedContent<Drive>>, val isLocked: Boolean) : Passable {
  private val unpassedDrives by lazy { drives.map { it.content }.filterNot { it.isPassed() } }
  val driveCount by lazy { unpassedDrives.size }
  override fun isPassed() = (driveCount == 0)
}
