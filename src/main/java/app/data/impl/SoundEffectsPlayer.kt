/*
 * Plays short feedback sounds and one looping turn sound through two SoundPools with different
 * audio attributes. Each check reads the local user's settings at call time, falling back to
 * defaults when there is no user. Feedback sounds always play at full volume, while the turn sound
 * uses the stored volume. activeStreamId tracks the single looping stream: start, setVolume and
 * stop all act on it, and 0 means none is playing.
 */
package app.data.impl

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import app.files.SoundHelper
import app.tour.source.TourStore
import com.obnevel.R

class SoundEffectsPlayer(
    context: Context,
    private val userGateway: TourStore
) : SoundHelper {

    private val sonificationPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(10)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    private val gamePool: SoundPool = SoundPool.Builder()
        .setMaxStreams(10)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .build()
        )
        .build()

    /**
     * SoundPool loads asynchronously, so a play call made before loading finishes may produce no
     * sound.
     */
    private val feedbackSoundIds: Map<Int, Int> = mapOf(
        0 to sonificationPool.load(context, R.raw.tick, 1),
        1 to sonificationPool.load(context, R.raw.correct, 1),
        2 to sonificationPool.load(context, R.raw.incorrect, 1),
        3 to sonificationPool.load(context, R.raw.redundant, 1)
    )

    private val turnSoundIds: Map<Int, Int> = mapOf(
        4 to gamePool.load(context, R.raw.turn, 1)
    )

    /**
     * Stays 0 while nothing loops; stopTurnSound resets it so startTurnSound can begin again.
     */
    private var activeStreamId: Int = 0

    /**
     * These defaults apply when the user or settings are absent: sounds on, volume 0.5.
     */
    private fun isTurnSoundEnabled(): Boolean =
        userGateway.localUser?.settings?.isVideoVolumeOn ?: true

    private fun isFeedbackSoundEnabled(): Boolean =
        userGateway.localUser?.settings?.areFeedbackSoundsEnabled ?: true

    private fun getSoundVolume(): Float =
        userGateway.localUser?.settings?.videoVolume ?: 0.5f

    override fun setVolume(volume: Float) {
        // Changes only the active looping stream; with id 0 no stream is affected.
        gamePool.setVolume(activeStreamId, volume, volume)
    }

    override fun stopTurnSound() {
        gamePool.stop(activeStreamId)
        activeStreamId = 0
    }

    override fun playCorrect() {
        if (isFeedbackSoundEnabled()) {
            // Left and right volume 1, priority 1, no loop and normal rate.
            sonificationPool.play(feedbackSoundIds.getValue(1), 1f, 1f, 1, 0, 1f)
        }
    }

    override fun playTick() {
        if (isFeedbackSoundEnabled()) {
            sonificationPool.play(feedbackSoundIds.getValue(0), 1f, 1f, 1, 0, 1f)
        }
    }

    override fun startTurnSound() {
        // The id check keeps a second loop from stacking on the first. Loop -1 repeats until
        // stopped.
        if (isTurnSoundEnabled() && activeStreamId == 0) {
            activeStreamId = gamePool.play(
                turnSoundIds.getValue(4), getSoundVolume(), getSoundVolume(), 1, -1, 1f
            )
        }
    }

    override fun playRedundant() {
        if (isFeedbackSoundEnabled()) {
            sonificationPool.play(feedbackSoundIds.getValue(3), 1f, 1f, 1, 0, 1f)
        }
    }

    override fun playIncorrect() {
        if (isFeedbackSoundEnabled()) {
            sonificationPool.play(feedbackSoundIds.getValue(2), 1f, 1f, 1, 0, 1f)
        }
    }

}
