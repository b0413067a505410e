/*
 * Hosts an inline video widget and rebuilds its controller when a fullscreen screen returns.
 * onViewCreated reads the arguments, sets button visibility and creates a
 * VideoPlayerViewController that observes the view lifecycle. Tapping the controller's icon passes
 * its current state to the fullscreen screen through the launcher, logs an analytics event for
 * known sources and drops the inline controller. A RESULT_OK from that screen builds a new
 * controller from the returned extras, so playback resumes where it left off. The player setters
 * forward to whichever controller is current and do nothing while it is null.
 */
package video

import analytics.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.VideoPlayerViewController
import app.binding.VideoWidgetBinding
import extensions.setVisible
import extensions.show
import navigation.ActivityNavigator

class VideoPlayerFragment : BaseFragment() {
    private var binding: VideoWidgetBinding? = null
    private var player: VideoPlayerViewController? = null
    private var source: String? = null
    /**
     * Kept so each new controller, including the one rebuilt after fullscreen, gets it. It only
     * reaches a controller created after it is set.
     */
    private var playCallback: VideoPlayerViewController.PlaybackListener? = null

    /**
     * Activity result registration must happen before the fragment is started, and a field
     * initializer meets that rule.
     */
    private val launcher = registerForActivityResult(StartActivityForResult()) { it ->
        onFullscreenResult(it)
    }

    // Restores the inline player with the state handed back by the fullscreen screen
    private fun onFullscreenResult(it: ActivityResult) {
        // A local copy lets the null check smart-cast the mutable property.
        val binding = binding
        // On cancel, missing data or a destroyed view, player stays null after launchFullscreen
        // cleared it, so the player setters do nothing.
        if (it.resultCode == Activity.RESULT_OK && it.data != null && binding != null) {
            binding.root.show()
            // Missing extras fall back to unmuted, paused, position 0, completed and play button
            // shown.
            player = VideoPlayerViewController(binding,
                it.data!!.getStringExtra("video_url"),
                it.data!!.getBooleanExtra("is_video_muted", false),
                it.data!!.getBooleanExtra("is_video_playing", false),
                false,
                it.data!!.getIntExtra("video_current_position", 0),
                it.data!!.getIntExtra("video_cover_image_frame_ms", 0),
                it.data!!.getBooleanExtra("is_video_competed", true),
                source,
                it.data!!.getBooleanExtra("show_play_pause_button", true)
            ).also { it1 ->
                viewLifecycleOwner.lifecycle.addObserver(it1)
                it1.setPlaybackListener(playCallback)
            }
        }
    }

    private fun readArguments() {
        // Set before setupPlayer because the controller receives source at construction.
        source = requireArguments().getString("video_source")
        setupPlayer(
            requireArguments().getString("video_url"),
            requireArguments().getInt("video_cover_image_frame_ms"),
            requireArguments().getBoolean("show_audio_button", true),
            requireArguments().getBoolean("show_play_pause_button", true),
            requireArguments().getBoolean("show_configure_button", false)
        )
    }

    private fun setupPlayer(
        videoUrl: String?,
        coverImageFrameMs: Int?,
        showAudio: Boolean,
        showPlay: Boolean,
        showConfigure: Boolean
    ) {
        binding?.soundButton?.setVisible(showAudio, false)
        binding?.playButton?.setVisible(showPlay)
        binding?.configureButton?.setVisible(showConfigure)
        // The inline player always starts muted, paused, at position 0 and not completed.
        player = VideoPlayerViewController(
            binding, videoUrl, true,
            false,
            false,
            0,
            coverImageFrameMs,
            false,
            source,
            showPlay
        ).also {
            viewLifecycleOwner.lifecycle.addObserver(it)
            it.setPlaybackListener(playCallback)
            it.setOnIconClickListener {
                // Runs first so the player's playing, muted, position and completed values are
                // read before launchFullscreen sets player to null.
                launchFullscreen(videoUrl, showAudio, showPlay)
                reopenFullscreen()
            }
        }
    }

    /**
     * Only the dashboard and document sources log an event. Any other source, including the bottom
     * sheet one, logs nothing.
     */
    private fun reopenFullscreen() {
        when {
            source == "dashboard_screen_video" -> {
                AnalyticsTracker.logEvent(
                    "dashboard_video_fullscreen",
                    provider = AnalyticsTracker.AnalyticsProvider.FIREBASE
                )
            }

            source == "document_screen_video" -> {
                AnalyticsTracker.logEvent(
                    "document_video_fullscreen",
                    provider = AnalyticsTracker.AnalyticsProvider.FIREBASE
                )
            }

            source == "alerts_comments_bottom_sheet_video" -> {
                //No event exists
            }
        }
    }

    private fun launchFullscreen(
        videoUrl: String?,
        showAudio: Boolean,
        showPlay: Boolean
    ) {
        ActivityNavigator.share(
            launcher,
            requireContext(), videoUrl,
            player?.isPlaying, player?.isMuted, player?.currentPosition,
            player?.startPosition ?: 0, player?.isCompleted,
            source, showAudio, showPlay
        )
        // From here until a result arrives, setVideoUrl, setMuted and setPlaybackState have no
        // controller to act on.
        player = null
    }

    companion object {
        /**
         * Packs the values under the keys that readArguments reads back.
         */
        fun newInstance(
            videoUrl: String,
            coverImageFrameMs: Int,
            source: String,
            showAudio: Boolean = true,
            showPlay: Boolean = true,
            showConfigure: Boolean = false
        ): VideoPlayerFragment {
            return VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString("video_url", videoUrl)
                    putInt("video_cover_image_frame_ms", coverImageFrameMs)
                    putString("video_source", source)
                    putBoolean("show_audio_button", showAudio)
                    putBoolean("show_play_pause_button", showPlay)
                    putBoolean("show_configure_button", showConfigure)
                }
            }
        }
    }

    fun setConfigureClickListener(configureClickListener: View.OnClickListener) {
        binding?.configureButton?.setOnClickListener(configureClickListener)
    }

    fun setVideoPlayCallback(videoPlayCallback: VideoPlayerViewController.PlaybackListener) {
        this.playCallback = videoPlayCallback
    }

    fun setVideoUrl(videoUrl: String) {
        player?.setVideoUrl(videoUrl)
    }

    fun setMuted(isMuted: Boolean) {
        player?.setMuted(isMuted)
    }

    fun setPlaybackState(isPlaying: Boolean) {
        // A play request for a video that is already playing is ignored.
        if (isPlaying && player?.isPlaying == true) return
        // Example: for a completed video, setPlaybackState(true) becomes setPlaying(false, false).
        // For a paused, unfinished video it becomes setPlaying(true, true).
        player?.setPlaying(isPlaying && player?.isCompleted == false, player?.isCompleted == false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VideoWidgetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are cleared so no setter reaches a controller bound to the destroyed views.
        binding = null
        player = null
    }

    override fun setupComponents() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding exists by now because onCreateView runs first, so setupPlayer can set button
        // visibility on it.
        readArguments()
    }

    override fun setViewId(): Int = 0

    override fun getScreenName(): String = "Video view fragment"
    /**
     * Replaces the icon listener set in setupPlayer, so the icon stops opening fullscreen. It only
     * affects the current controller, so a controller rebuilt after fullscreen does not get it.
     */
    fun setConfigureAction(configureClickListener: () -> Unit) {
        player?.setOnIconClickListener {
            configureClickListener()
        }
    }
}
