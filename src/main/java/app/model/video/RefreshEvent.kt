package app.model.video

/**
 * An event on the activity's event bus after which the screens showing the user's data reload it.
 */
interface RefreshEvent
