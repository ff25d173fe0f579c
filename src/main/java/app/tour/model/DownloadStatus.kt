/*
 * Download states; Failed subclasses InProgress, so an InProgress check also matches failures,
 * which keep their progress.
 */
package app.tour.model

sealed class DownloadStatus{
  object NotStarted : DownloadStatus()
  open class InProgress(val progress: Float) : DownloadStatus()
  class Failed(val cause: Throwable, progress: Float) : InProgress(progress)
  object Completed : DownloadStatus()
}
