/*
 * Receives clicks on a score list item and on that item's remove control.
 */
package app.settings.viewmodel

import app.model2.ActionItem

interface ScoreItemListener {

    fun onItemClicked(item: ActionItem)

    fun onRemoveClicked(item: ActionItem)
}
