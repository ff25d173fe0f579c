/*
 * Callbacks through which a list reports taps on a drive and its download controls.
 */
package app.levels

import app.tour.model.Drive

interface LevelItemListener {

    fun onItemClicked(item: Drive)

    fun onDownloadClicked(item: Drive)

    fun onCancelClicked(item: Drive)

    fun onDeleteClicked(item: Drive)
}
