package app.tour.model

/**
 * Represents an entity that has the notion of being passed.
 */
interface Passable {
  /**
   * Drive checks its PASSED state, while DriveRecord checks for a score of at least 500.
   */
  fun isPassed() : Boolean
}
