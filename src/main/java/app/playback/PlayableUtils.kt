package app.playback

import android.graphics.Rect
import android.view.View
import android.view.ViewParent

object PlayableUtils {
    /** The share (0..1) of the row's player view that is visible inside [parent]. */
    fun visibilityRatio(playable: Playable, parent: ViewParent?): Float {
        val view = playable.playerView
        if (parent !is View || view.height <= 0) return 0f
        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible)) return 0f
        return visible.height().toFloat() / view.height
    }
}
