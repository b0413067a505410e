/*
 * Plays a video full screen in immersive mode, restoring playback state passed in through intent
 * extras and returning the updated state to the caller as the activity result. onCreate inflates
 * the layout, enters immersive mode and builds a VideoPlayerViewController from the extras. That
 * controller observes this activity's lifecycle. Tapping the controller's icon packs the URL,
 * position, mute, playing, cover frame and completion state into a result intent under the same
 * keys, then finishes.
 */
package com.ixlevio.landing.landingdashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.binding.VideoPlayerLandscapeBinding
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.controller.VideoPlayerViewController
import extensions.enterImmersiveMode
import extensions.setVisible

class VideoPlayerLandscapeActivity : BaseActivity() {
    private lateinit var binding: VideoPlayerLandscapeBinding
    private var playerController: VideoPlayerViewController? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerLandscapeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enterImmersiveMode(this)
        setupPlayer()
    }

    private fun setupPlayer() {
        // Both controls default to visible when the caller supplies no flag.
        binding.promoVideoFragment.soundButton.setVisible(intent.getBooleanExtra("show_audio_button", true), false)
        binding.promoVideoFragment.playButton.setVisible(intent.getBooleanExtra("show_play_pause_button", true))
        // The extra keys are shared with finishWithResult, so a caller can pass the returned
        // result straight back into this activity.
        playerController = VideoPlayerViewController(
            binding = binding.promoVideoFragment,
            videoUrl = intent.getStringExtra("video_url"),
            muted = intent.getBooleanExtra("is_video_muted", false),
            playing = intent.getBooleanExtra("is_video_playing", false),
            expanded = true,
            seekPosition = intent.getIntExtra("video_current_position", 0),
            startPosition = intent.getIntExtra("video_cover_image_frame_ms", 0),
            completed = intent.getBooleanExtra("is_video_competed", false),
            screenName = intent.getStringExtra("video_source"),
            showControls = intent.getBooleanExtra("show_play_pause_button", true)
        ).also {
            lifecycle.addObserver(it)
        }
        // The icon is the only path shown here that returns a result. Leaving any other way
        // returns no result extras.
        playerController?.setOnIconClickListener { finishWithResult() }
    }

    override fun onDestroy() {
        super.onDestroy()
        playerController = null
    }

    private fun finishWithResult() {
        // show_play_pause_button is copied from the launching intent rather than read from the
        // controller, so it comes back unchanged.
        val intent: Intent = Intent()
            .putExtra("video_url", playerController?.getVideoUrl())
            .putExtra("video_current_position", playerController?.currentPosition)
            .putExtra("is_video_muted", playerController?.isMuted)
            .putExtra("is_video_playing", playerController?.isPlaying)
            .putExtra("video_cover_image_frame_ms", playerController?.startPosition)
            .putExtra("is_video_competed", playerController?.isCompleted)
            .putExtra("show_play_pause_button", this.intent.getBooleanExtra("show_play_pause_button", true))
        // The result must be set before finish so the caller receives it.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
