package app.playback

/** Where a row's video resumes (toro's PlaybackInfo). */
typealias PlaybackInfo = im.ene.toro.media.PlaybackInfo
