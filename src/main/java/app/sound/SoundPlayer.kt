package app.sound

import media.RewardPlayer

/** The app-wide player of its one-shot sounds (button clicks, coins, rewards). */
object SoundPlayer : RewardPlayer() {

    val instance: SoundPlayer
        get() = this

    fun playSound(resId: Int) = play(resId)
    fun playResource(resId: Int) = play(resId)
}
