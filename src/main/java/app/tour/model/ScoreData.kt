/*
 * Value holding a time delta, a priority flag and a speed factor.
 */
package app.tour.model

data class ScoreData(val deltaMs: Long, val hadHighestPriority: Boolean, val currentSpeedFactor: Float)
