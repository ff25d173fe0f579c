package app.model.video

/** The profile was saved: the screens showing it reload. */
object ProfileSaved : RefreshEvent
