package media

import android.media.AudioAttributes
import android.media.SoundPool
import app.permission.AppContextHolder

/**
 * Plays the app's short raw sounds. A sound is loaded on its first play and started once loaded;
 * each [play] with the same player id stops the sound that the id was still playing.
 */
open class RewardPlayer {

    internal val pool = SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
    private val soundIds = mutableMapOf<Int, Int>()
    private val loaded = mutableSetOf<Int>()
    private val waiting = mutableMapOf<Int, Int>()
    private val streams = mutableMapOf<Int, Int>()

    init {
        pool.setOnLoadCompleteListener { _, soundId, status ->
            if (status == 0) {
                loaded += soundId
                waiting.remove(soundId)?.let { start(soundId, it) }
            }
        }
    }

    fun play(resId: Int, playerId: Int = 0) {
        val soundId = soundIds.getOrPut(resId) { pool.load(AppContextHolder.context, resId, 1) }
        if (soundId in loaded) start(soundId, playerId) else waiting[soundId] = playerId
    }

    private fun start(soundId: Int, playerId: Int) {
        streams[playerId]?.let { pool.stop(it) }
        streams[playerId] = pool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun pause() {
        pool.autoPause()
    }

    fun resume() {
        pool.autoResume()
    }

    fun release() {
        pool.release()
    }
}
