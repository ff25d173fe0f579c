package event

import app.model.video.RefreshEvent

/** A score viewer was added: the settings reload. */
object ViewerAddedEvent : RefreshEvent
