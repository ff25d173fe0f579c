/*
 * Three speed levels, each carrying its multiplier from 0.6 to 1.
 */
package app.tour.model

enum class SpeedFactor(val speedFactor: Float) {
    SLOW(0.6f),
    MEDIUM(0.8f),
    FULL(1f)
}
