/*
 * A closed set of three singleton states: off, on and blinking.
 */
package app.model.video

sealed class TurningSignal {
    object OffState : TurningSignal()
    object OnState : TurningSignal()
    object BlinkingState : TurningSignal()
}
