/*
 * Runs the dispose callbacks kept in a view tag, either for a view and its whole subtree or only
 * for a group's direct children.
 */
package ui.viewtags

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

/**
 * Callbacks and the flag use separate tag keys, so a boolean set by setBooleanTag does not replace
 * the stored TagCallbacks.
 */
private val tagKeyDispose = TagIds.disposeId
private val tagKeyFlag = TagIds.flagId

/**
 * allViews includes this view and every descendant, so each one in the tree runs its callbacks.
 */
fun View.disposeAll() {
    for (c in allViews) {
        c.getOrCreateTag().runAll()
    }
}

/**
 * Covers only the direct children: neither the group itself nor grandchildren are visited.
 */
fun ViewGroup.disposeAllChildren() {
    for (c in children) {
        c.getOrCreateTag().runAll()
    }
}

/**
 * Creates a TagCallbacks on first access and stores it, so later calls on the same view reuse that
 * instance.
 */
private fun View.getOrCreateTag(): TagCallbacks {
    var tag = getTag(tagKeyDispose) as TagCallbacks?
    if (tag == null) {
        tag = TagCallbacks()
        setTag(tagKeyDispose, tag)
    }
    return tag
}

@Suppress("unused")
fun View.setBooleanTag(value: Boolean) = setTag(tagKeyFlag, value)
