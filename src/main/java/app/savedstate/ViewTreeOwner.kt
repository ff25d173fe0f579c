/*
 * Stores a saved-state registry owner on a view under the ViewTreeOwnerTags.OWNER tag.
 */
package app.savedstate

import android.view.View

fun View.setViewTreeOwner(owner: SavedStateRegistryOwner) {
    setTag(app.savedstate.ViewTreeOwnerTags.OWNER, owner)
}
