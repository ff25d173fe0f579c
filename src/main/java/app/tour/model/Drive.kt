/*
 * A drive as listed to the user, with score, response time and a mutable download status; it is
 * passed only when status is PASSED.
 */
package app.tour.model

data class Drive(val id: String, val title: String, val description: String, val imageUrl: String, val status: DriveState, val score: Int, val averageResponseTimeMs : Long?, val videoId : String, var downloadStatus: DownloadStatus = DownloadStatus.NotStarted):Passable{
    override fun isPassed(): Boolean{
            return status == DriveState.PASSED
    }
    enum class DriveState{NOTPASSED, PASSED}
}
