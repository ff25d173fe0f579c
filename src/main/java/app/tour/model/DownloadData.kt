/*
 * Pairs a drive's id with its current download status.
 */
package app.tour.model

data class DownloadData(val id : String, val status: DownloadStatus)
