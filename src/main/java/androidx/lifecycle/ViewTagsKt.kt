/*
 * Stores a lifecycle owner, or null, on a view under one tag key.
 */
package androidx.lifecycle

import android.view.View
import viewmodel.TagIds

//#################### ViewExtensions ####################

internal fun View.setLifecycleOwner(lifecycleOwner: LifecycleOwner?){
    // A null owner replaces any owner stored earlier under this key.
    setTag(TagIds.lifecycleOwner, lifecycleOwner)
}
