package com.obnevel.app.presentation.widgets

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

@Suppress("MemberVisibilityCanBePrivate")
class DividerDecoration(private val mDivider: Drawable) : RecyclerView.ItemDecoration() {

    private val tmpBounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No divider below the last item
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.setEmpty()
        } else {
            outRect.set(0, 0, 0, mDivider.intrinsicHeight)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Saving and restoring keeps the clip from leaking into later drawing on this canvas.
        canvas.save()
        val left: Int
        val right: Int

        // Clip to the padded area so dividers never paint into the parent's padding.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left, parent.paddingTop,
                right, parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        // The last attached child gets no divider; with no children the loop does not run.
        val childCount = parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, tmpBounds)
            // Adding translationY keeps the divider attached to an item while it is animated.
            val bottom = tmpBounds.bottom + Math.round(child.translationY)
            val top = bottom - mDivider.intrinsicHeight
            // The divider fills the bottom offset reserved in getItemOffsets, ending at the item's
            // decorated bottom.
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }
        canvas.restore()
    }
}
