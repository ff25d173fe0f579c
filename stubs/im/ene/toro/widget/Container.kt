/*
 * Stand-in for the toro video list container (not served by any registry): a RecyclerView that
 * prepares each row that is a ToroPlayer when the row is attached and releases it when detached.
 */
package im.ene.toro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import im.ene.toro.ToroPlayer
import im.ene.toro.media.PlaybackInfo

open class Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        (getChildViewHolder(child) as? ToroPlayer)?.prepare(this, PlaybackInfo())
    }

    override fun onChildDetachedFromWindow(child: View) {
        (getChildViewHolder(child) as? ToroPlayer)?.release()
        super.onChildDetachedFromWindow(child)
    }
}
