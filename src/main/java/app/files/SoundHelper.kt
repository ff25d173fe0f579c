package app.files

/**
 * The app's sound effects (implemented by app.data.impl.SoundEffectsPlayer).
 */
interface SoundHelper {
    fun setVolume(volume: Float)
    fun stopTurnSound()
    fun playCorrect()
    fun playTick()
    fun startTurnSound()
    fun playRedundant()
    fun playIncorrect()
}
