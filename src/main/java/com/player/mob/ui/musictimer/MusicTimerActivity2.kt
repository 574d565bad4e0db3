/*
 * Plays a single track described by a JSON intent extra and shows its cover, title and a time
 * progress bar. initViews lays out the header, loads the rounded cover image and starts
 * asynchronous preparation of the MediaPlayer. When onPrepared fires, it sets the prepared flag,
 * passes the duration to the progress view and creates a countdown timer. togglePlayback then
 * starts or pauses the player and the timer together. onTick turns the timer's remaining time into
 * elapsed time for the progress view, and onDestroy releases both the player and the timer.
 */
package com.player.mob.ui.musictimer

import app.util.StringDecoder

import IxveTor.BaseHintActivity
import app.image.request.ImageRequest
import app.image.ImageLoader as ImageLoaders
import coil.transform.RoundedCornersTransformation as CornerRadii
import AlroDex.TrackInfo
import AlroDex.fromJson
import AlroDex.TrackListViewModel
import databinding.ActivityBinding
import utils.ActivityUtils
import app.logging.Logger
import app.logging.Logger as DebugLog
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.timer.CountDownTimerImpl
import androidx.core.timer.OnTimerListener
import com.app.mobile.ui.core.R as CoreR

class MusicTimerActivity2: BaseHintActivity(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener, OnTimerListener {


    /**
     * Parsed lazily from a string extra and nullable, so every use goes through a safe call with a
     * fallback.
     */
    private val songInfo: TrackInfo? by lazy {
        fromJson(intent.getStringExtra(StringDecoder.decode("", "")))
    }

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    /**
     * Created on first access, which happens in initViews. This activity is registered as its
     * prepared, error, completion and info listener.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer().also {
            it.setOnPreparedListener(this)
            it.setOnErrorListener(this)
            it.setOnCompletionListener(this)
            it.setOnInfoListener(this)
            it.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    private val viewModel: TrackListViewModel by viewModels()
    final override fun getPresenter(): TrackListViewModel
        = viewModel


    private val binding: ActivityBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityBinding.inflate(layoutInflater)
    }

    final override fun getViewBinding(): ActivityBinding
        = binding


    /**
     * Set only in onPrepared. It guards start in togglePlayback, because MediaPlayer cannot start
     * before preparation finishes.
     */
    private var prepared = false

    /**
     * Stays null until onPrepared, so the safe calls that pause, start or release it do nothing
     * before then.
     */
    private var progressTimer: CountDownTimerImpl? = null

    override fun initViews() {
        ActivityUtils.setStatusBarColor(this, -1, true)
        // Casts the header's layout params to ConstraintLayout params to push it below the status
        // bar, so the header's parent must be a ConstraintLayout.
        binding.header.layoutParams.let { it as ConstraintLayout.LayoutParams }.setMargins(
            0,
            ActivityUtils.getStatusBarHeight(this),
            0,
            0
        )

        binding.header.bindViews()
        binding.header.setBackgroundImage(songInfo?.getHeading() ?: StringDecoder.decode("", ""))

        // Load the cover image with equally rounded corners
        val mainImage = binding.mainImage
        val imageUrl = songInfo?.getBanner()
        val imageLoader = ImageLoaders.get(mainImage.context)
        val requestBuilder = ImageRequest.Builder(mainImage.context)
        requestBuilder.data = imageUrl
        val targetBuilder = requestBuilder.target(mainImage)
        val cornerRadius = resources.getDimension(CoreR.dimen.L_16)
        targetBuilder.transformations(CornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
        imageLoader.enqueue(targetBuilder.build())

        binding.songTitle.text = songInfo?.getHeading() ?: StringDecoder.decode("", "")

        binding.playPause.setOnClickListener { togglePlayback(it) }

        // reset returns the player to the idle state so setDataSource is valid. prepareAsync
        // returns at once, and readiness is reported through onPrepared.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(songInfo?.getAudioUrl())
        mediaPlayer.prepareAsync()
        DebugLog.log(StringDecoder.decode("", "") + songInfo?.getAudioUrl())
    }

    private fun togglePlayback(it: View) {
        // If the track is playing, it pauses. If it is prepared but idle, it starts. Otherwise it
        // only logs, so taps before preparation do nothing.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            progressTimer?.pause()
            binding.playPause.setImageResource(R.drawable.ic_play)
        } else if (prepared) {
            mediaPlayer.start()
            progressTimer?.start()
            binding.playPause.setImageResource(R.drawable.ic_pause)
        } else {
            Logger.d(StringDecoder.decode("", ""))
            DebugLog.log(StringDecoder.decode("", ""))
        }
    }

    override fun onPause() {
        super.onPause()
        // Goes through togglePlayback so the icon and the timer stay in step with the player.
        // Playback is not resumed when the screen returns.
        if (mediaPlayer.isPlaying) togglePlayback(binding.playPause)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release this player instance cannot be used again.
        mediaPlayer.release()
        progressTimer?.release()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        binding.playPause.setImageResource(R.drawable.ic_play)
    }

    override fun onPrepared(player: MediaPlayer) {
        DebugLog.log(StringDecoder.decode("", "") + player.duration)
        prepared = true
        binding.timeProgress.setTotalTime(player.duration)
        // The timer runs for the track's duration in milliseconds and ticks every 200 ms. For
        // example, a 180000 ms track gives about 900 ticks.
        progressTimer = CountDownTimerImpl(player.duration.toLong(), 200L).apply {
            setOnTimerListener(this@MusicTimerActivity2)
        }
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        DebugLog.log(StringDecoder.decode("", "") + what + "," + extra)
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call
        // onCompletion.
        return false
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        DebugLog.log(StringDecoder.decode("", "") + what + "," + extra)
        return false
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    override fun onTick(millisUntilFinished: Long) {
        // Elapsed time is the duration minus the remaining time. For example, 180000 minus 175000
        // shows 5000, so the progress follows the timer rather than the player's position.
        binding.timeProgress.setCurrentTime((mediaPlayer.duration - millisUntilFinished).toInt())
    }

    override fun onFinish() {
    }

    override fun onCancel() {
    }

}
