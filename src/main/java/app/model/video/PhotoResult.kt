package app.model.video

import android.net.Uri

/** A profile photo was picked or taken; [uri] is its local copy. */
data class PhotoSuccess(val uri: Uri)

/** Picking or taking a profile photo gave nothing. */
object PhotoCancelled
