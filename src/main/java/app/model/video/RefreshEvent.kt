package app.model.video

/** Something the screens show changed (profile saved, viewers changed, team left ...): reload. */
object RefreshEvent
