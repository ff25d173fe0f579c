package app.model.video

/** The profile photo was deleted on the device (carries no data). */
object EmptyValue
