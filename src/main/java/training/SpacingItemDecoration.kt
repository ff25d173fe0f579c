/*
 * Adds spacing after every RecyclerView item except the last: on the right in horizontal lists and
 * below in vertical ones, with no offset for any other orientation value.
 */
package training

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val orientation: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // Null when there is no adapter; with 5 items it is 4, so only position 4 gets no spacing.
        val lastPosition = parent.adapter?.itemCount?.dec()
        if (childAdapterPosition == lastPosition) {
            return
        }

        when (orientation) {
            RecyclerView.HORIZONTAL -> outRect.right = spacing
            RecyclerView.VERTICAL -> outRect.bottom = spacing
        }
    }
}
