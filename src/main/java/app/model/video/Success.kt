package app.model.video

/** A score viewer was removed: the settings reload. */
object Success : RefreshEvent
