/*
 * Drives an inline video widget: construction loads the URL into promoVideoView, and when the
 * player is prepared it restores the saved position, play, mute and completed state. Taps on the
 * root or the play button log analytics and toggle play or pause, restarting from 0 after
 * completion; the sound button toggles mute and setExpanded swaps the fullscreen icon. The
 * MediaPlayer captured on prepare is shared by the mute, seek and info-listener code. Buffering
 * state drives the loader, the play button's visibility and whether taps are accepted. On
 * lifecycle destroy the binding is dropped and the player released.
 */
package com.ixlevio.common.controller

import android.media.MediaPlayer
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.VideoWidgetBinding
import com.ixlevio.R
import util.CurrencyFormatter
import util.FeatureFlags
import logging.Logger
import extensions.setVisible
import analytics.AnalyticsTracker

class VideoPlayerViewController(
    private var binding: VideoWidgetBinding?,
    private var videoUrl: String?,
    private var muted: Boolean,
    private var playing: Boolean,
    private var expanded: Boolean,
    private val seekPosition: Int?,
    val startPosition: Int?,
    private var completed: Boolean,
    private val screenName: String?,
    private val showControls: Boolean
) : LifecycleObserver {

    /**
     * Null until the video view reports prepared; every call through it is skipped before then.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Starts true so the loader shows and the play button stays hidden until preparation;
     * afterwards it is set from info events.
     */
    private var buffering = true
    private var playbackListener: PlaybackListener? = null

    /**
     * Kept as one instance so it can be attached to and detached from root and playButton as
     * buffering changes.
     */
    private val clickListener = View.OnClickListener { handleViewClick(it) }

    init {
        // Runs during construction, so the passed binding is configured at once; a null or blank
        // URL still sets up controls and visibility but loads nothing.
        initVideo(videoUrl)
    }

    private fun initVideo(videoUrl: String?) {
        setupControls()
        updateVisibility()
        if (videoUrl.isNullOrBlank()) {
            return
        }
        binding?.run {
            promoVideoView.run {
                setVideoPath(videoUrl)
                setOnPreparedListener { handlePrepared(it) }
                setOnErrorListener { mediaPlayer: MediaPlayer?, i: Int, i2: Int ->
                    handleError(mediaPlayer, i, i2)
                }
                setOnCompletionListener { handleCompletion(it) }
            }
        }
    }

    /**
     * A video that had already completed stays rewound and paused; otherwise playback resumes at
     * seekPosition with the saved playing flag. Tap listeners are first attached here, so taps do
     * nothing before the first prepare.
     */
    private fun handlePrepared(mediaPlayer: MediaPlayer) {
        this.mediaPlayer = mediaPlayer
        buffering = false
        if (completed) {
            onPlaybackComplete()
        } else {
            restart(seekPosition, playing = playing)
        }
        // Runs after the player is captured because the volume can only be set once mediaPlayer
        // exists.
        applyMuteState(muted)
        setClickListenersEnabled(true)
        attachInfoListener()
    }

    private fun handleError(mediaPlayer: MediaPlayer?, i: Int, i2: Int): Boolean {
        Logger.logError("$i,$i2")
        // Returning true marks the error as handled, so the completion listener is not invoked for
        // it.
        return true
    }

    private fun handleCompletion(mediaPlayer: MediaPlayer) {
        onPlaybackComplete()
    }

    /**
     * Rewinds to startPosition with an exact seek, pauses without seeking to 0, and flags
     * completion so the next tap seeks to 0 and currentPosition reports 0.
     */
    private fun onPlaybackComplete() {
        seekToPosition(startPosition, true)
        setPlaying(false, false)
        completed = true
    }

    private fun setupControls() {
        applyIconSizes()
        binding?.run {
            soundButton.setOnClickListener { toggleMuteClick(it) }
        }
        setExpanded(expanded)
    }

    /**
     * Sizes are in dp and go through dpToPx; expanded icons are larger (play 96dp vs 48dp), and
     * the play button's margins stay unchanged because a null margin skips setMargins.
     */
    private fun applyIconSizes() {
        binding?.run {
            if (expanded) {
                fullscreenButton.setIconMargins(24f, 48f)
                soundButton.setIconMargins(24f, 48f)
                playButton.setIconMargins(null, 96f)
            } else {
                fullscreenButton.setIconMargins(8f, 32f)
                soundButton.setIconMargins(8f, 32f)
                playButton.setIconMargins(null, 48f)
            }
        }
    }

    private fun AppCompatImageView.setIconMargins(margin: Float?, size: Float) {
        // The cast throws if the icon is not inside a ConstraintLayout. Only the right and bottom
        // margins get the value; left and top become 0.
        val params = layoutParams as ConstraintLayout.LayoutParams
        if (margin != null) {
            params.setMargins(
                0,
                0,
                CurrencyFormatter.dpToPx(margin, context).toInt(),
                CurrencyFormatter.dpToPx(margin, context).toInt()
            )
        }
        params.width = CurrencyFormatter.dpToPx(size, context).toInt()
        params.height = CurrencyFormatter.dpToPx(size, context).toInt()
    }

    private fun toggleMuteClick(view: View) {
        setMuted(!muted)
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        applyMuteState(muted)
    }

    private fun attachInfoListener() {
        mediaPlayer?.setOnInfoListener { _, what, _ ->
            buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START
            setClickListenersEnabled(!buffering)
            updateVisibility()
            true
        }
    }

    /**
     * Replaces the fullscreen button's listener, so only the latest lambda runs.
     */
    fun setOnIconClickListener(onClick: () -> Unit) {
        binding?.run {
            fullscreenButton.setOnClickListener { onClick() }
        }
    }

    fun setPlaybackListener(playbackListener: PlaybackListener?) {
        this.playbackListener = playbackListener
    }

    /**
     * Listeners are detached rather than ignored, so taps cannot toggle playback while buffering.
     */
    private fun setClickListenersEnabled(enabled: Boolean) {
        if (enabled) {
            binding?.run {
                root.setOnClickListener(clickListener)
                playButton.setOnClickListener(clickListener)
            }
        } else {
            binding?.run {
                root.setOnClickListener(null)
                playButton.setOnClickListener(null)
            }
        }
    }

    private fun resetBackground() {
        binding?.run {
            promoVideoView.setBackgroundColor(
                ContextCompat.getColor(
                    root.context,
                    R.color.transparent
                )
            )
        }
    }

    /**
     * Muted picks volume 0 and the unmute drawable, unmuted picks 1 and the mute drawable; each
     * time the feature flag chooses between the v3 and v2 variant. Before preparation mediaPlayer
     * is null, so only the icon changes.
     */
    private fun applyMuteState(muted: Boolean) {
        val volume: Float
        val iconId: Int

        if (muted) {
            volume = 0f
            iconId = if (FeatureFlags.isNewUiEnabled()) R.drawable.ic_sound_unmute_v3 else R.drawable.ic_sound_unmute_v2
        } else {
            volume = 1f
            iconId = if (FeatureFlags.isNewUiEnabled()) R.drawable.ic_sound_mute_v3 else R.drawable.ic_sound_mute_v2
        }

        // Any exception from the volume or icon update is logged and not rethrown.
        try {
            mediaPlayer?.setVolume(volume, volume)
            binding?.run {
                soundButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        iconId
                    )
                )
            }
        } catch (e: Exception) {
            Logger.logError(e.message.toString())
        }
    }

    private fun updateVisibility() {
        binding?.run {
            loaderAnimation.setVisible(buffering)
            // Example: after prepare with playing false and showControls true the button shows; it
            // hides again once buffering starts.
            playButton.setVisible(!playing && !buffering && showControls)
        }
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        binding?.run {
            val context = root.context
            val iconId = if (expanded) {
                if (FeatureFlags.isNewUiEnabled()) R.drawable.ic_video_collapse_v3 else R.drawable.ic_video_collapse_v2
            } else {
                if (FeatureFlags.isNewUiEnabled()) R.drawable.ic_video_expand_v3 else R.drawable.ic_video_expand_v2
            }
            fullscreenButton.setImageDrawable(ContextCompat.getDrawable(context, iconId))
        }
    }

    private fun seekToPosition(seekPosition: Int?, isComplete: Boolean = false) {
        try {
            // SEEK_CLOSEST needs API 26, so it is used only for the completion rewind on such
            // devices; other seeks use the default mode, and a null position seeks to 0.
            if (isComplete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer?.seekTo(
                    seekPosition?.toLong() ?: 0L,
                    MediaPlayer.SEEK_CLOSEST
                )
            } else {
                mediaPlayer?.seekTo(seekPosition ?: 0)
            }
        } catch (e: Exception) {
            Logger.logError(e.message.toString())
        }
    }

    /**
     * Seeks before starting or pausing so playback resumes at the restored position, then notifies
     * the listener and sets the background to transparent.
     */
    private fun restart(seekPosition: Int?, playing: Boolean) {
        seekToPosition(seekPosition)
        setPlaying(playing = playing, seekToStart = false)
        playbackListener?.onReset()
        resetBackground()
    }


    val currentPosition: Int?
        get() = try {
            if (completed) 0 else mediaPlayer?.currentPosition
        } catch (e: IllegalStateException) {
            0
        }

    fun getVideoUrl(): String? {
        return videoUrl
    }

    val isCompleted: Boolean get() = completed

    val isMuted: Boolean get() = muted

    val isPlaying: Boolean get() = playing

    /**
     * The event follows the state before the toggle: playing true logs a pause event, false logs a
     * play event; any other screen name logs nothing.
     */
    private fun logAnalytics(playing: Boolean) {
        if (playing) {
            when (screenName) {
                "dashboard_screen_video" -> {
                    AnalyticsTracker.logEvent(
                        "dashboard_video_pause",
                        provider = AnalyticsTracker.AnalyticsProvider.FIREBASE
                    )
                }
                "document_screen_video" -> {
                    AnalyticsTracker.logEvent(
                        "document_video_pause",
                        provider = AnalyticsTracker.AnalyticsProvider.FIREBASE
                    )
                }
            }
        } else {
            when (screenName) {
                "dashboard_screen_video" -> {
                    AnalyticsTracker.logEvent(
                        "dashboard_video_play",
                        provider = AnalyticsTracker.AnalyticsProvider.FIREBASE
                    )
                }
                "document_screen_video" -> {
                    AnalyticsTracker.logEvent(
                        "document_video_play",
                        provider = AnalyticsTracker.AnalyticsProvider.FIREBASE
                    )
                }
            }
        }
    }

    /**
     * The flag and visibility update even when binding is null; seekToStart rewinds through the
     * video view to 0 before start or pause.
     */
    fun setPlaying(playing: Boolean, seekToStart: Boolean) {
        this.playing = playing
        updateVisibility()
        val videoView = binding?.promoVideoView
        if (seekToStart && videoView != null) {
            videoView.seekTo(0)
        }
        if (this.playing) {
            videoView?.start()
        } else {
            videoView?.pause()
        }
    }

    /**
     * Example: after completion playing is false, so a tap logs play, seeks to 0 and starts, then
     * clears completed so later taps only toggle.
     */
    private fun handleViewClick(it: View?) {
        logAnalytics(playing)
        setPlaying(!playing, completed)
        if (completed) completed = false
    }

    /**
     * The new prepared listener replaces handlePrepared: it only captures the player, applies mute
     * and starts playback, so position restore, completion handling and tap listener setup do not
     * run on this prepare.
     */
    fun setVideoUrl(videoUrl: String?) {
        this.videoUrl = videoUrl

        val videoView = binding?.promoVideoView
        videoView?.setVideoPath(videoUrl)
        videoView?.setOnPreparedListener {
            mediaPlayer = it
            applyMuteState(muted)
            videoView.start()
        }
    }

    /**
     * Receives onReset each time restart runs on prepare.
     */
    interface PlaybackListener {
        fun onReset()
    }

    /**
     * Releases the player and drops both references; afterwards every binding and mediaPlayer call
     * in this class is a no-op.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        binding = null
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
