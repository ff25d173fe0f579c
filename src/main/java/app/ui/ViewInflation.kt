/*
 * Inflates a layout with this group's context and layout params, without attaching it to the
 * group.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateView(@LayoutRes layoutId: Int): View {
    return LayoutInflater
        .from(this.context)
        .inflate(layoutId, this, false)
}
