/*
 * Shows a vehicle's live video stream with speed, address and last-update text, a session
 * countdown and an offer to extend the session before it expires. The view model drives the screen
 * through LiveData: a (status, url) pair goes through applyVideoState, which picks a placeholder
 * state or starts the player fragment, while the countdown feeds the extend banner. Camera choice
 * comes from a bottom sheet built from lookup data and restarts playback with the view model's
 * URL. The stream status, URL, camera flag and remaining seconds are saved to the Bundle on
 * rotation and restored in onCreate instead of calling initData again. The refresh job runs only
 * between onResume and onPause.
 */
package com.ixlevio.vt.liveStream.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import binding.VtLiveStreamBinding
import ui.selectsheet.SingleSelectBottomSheet
import ui.selectsheet.SingleSelectListener
import callbacks.VideoStateClickListener
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.newWidgets.videoComponentWithStates.VideoComponentWithStates
import com.ixlevio.vt.model.VTLookupDataBottomSheetModel
import extensions.applyColorSpan
import extensions.hide
import extensions.setVisible
import extensions.show
import extensions.toIntSeconds
import app.vt.manager.VtLookupDataManager
import livestream.LiveStreamConnectStatus
import video.VideoPlayerFragment
import vt.liveStream.viewmodel.VtLiveStreamActivityViewModel

class VtLiveStreamActivity : BaseActivity() {
    /**
     * Nulled in onDestroy, so every view access goes through a safe call and does nothing after
     * destruction.
     */
    private var binding: VtLiveStreamBinding? = null
    private val viewModel by viewModels<VtLiveStreamActivityViewModel>()

    private var videoFragment: VideoPlayerFragment? = null
    /**
     * Restored countdown value, fed back to the view model once the activity reaches STARTED.
     */
    private var savedTimeRemaining: Long? = null
    /**
     * Mirrors the last status string passed to applyVideoState so onSaveInstanceState can persist
     * it.
     */
    private var videoState: String? = null
    private var videoUrl: String? = null

    private val cameraOptionsListener = View.OnClickListener { onCameraButtonClicked(it) }

    private val roadSelectedKey = "isRoadSelected"
    private val timeRemainingKey = "timeRemaining"
    private val videoStateKey = "video_state"
    private val videoUrlKey = "video_url"
    /**
     * Compared with the selected camera label to set isFrontCameraActive; any other label counts
     * as not front.
     */
    private val roadViewLabel = "Road View"

    /**
     * getQuantityString picks the plural form from the seconds count and also formats that count
     * into the text, which is then coloured grey_01 by the applyColorSpan extension.
     */
    private fun formatSeconds(seconds: Long): CharSequence {
        val secInt = seconds.toInt()
        val formattedSecondText = resources.getQuantityString(
            R.plurals.plural_second,
            secInt,
            secInt,
        )

        val spannable = SpannableString(formattedSecondText)
        val color = ContextCompat.getColor(this, R.color.grey_01)
        return spannable.applyColorSpan(color = color, range = 1)
    }

    /**
     * Returns null when the lookup data or its video formats are not loaded, and the sheet then
     * receives null items.
     */
    private fun buildCameraOptions(): List<VTLookupDataBottomSheetModel>? =
        VtLookupDataManager.getInstance().lookupData?.videoFormat?.map {
            VTLookupDataBottomSheetModel(it.label, it.value)
        }

    /**
     * Each value read here was written by onSaveInstanceState, so the keys must stay in sync with
     * that method.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        viewModel.isFrontCameraActive = savedInstanceState.getBoolean(roadSelectedKey)
        savedTimeRemaining = savedInstanceState.getLong(timeRemainingKey)
        videoState = savedInstanceState.getString(videoStateKey)
        videoUrl = savedInstanceState.getString(videoUrlKey)

        // Deferred until STARTED so the countdown restarts only when the screen is visible.
        lifecycleScope.launchWhenStarted {
            val restoredTime = savedTimeRemaining ?: viewModel.defaultSessionAliveRemainingTime
            viewModel.updateCountDownTimer(restoredTime)
        }
        // A null fallback means an unrecognised or absent saved status shows the loading state.
        applyVideoState(videoState, videoUrl, null)
    }

    private fun hideExpiredViews() {
        binding?.extendedText?.hide()
        binding?.extendCard?.hide()
    }

    private fun setupListeners() {
        setupExtendButton()
    }

    private fun setupExtendButton() {
        binding?.extendButton?.setOnClickListener { view ->
            onExtendClicked(view)
        }
    }

    /**
     * Hides the offer, shows the extended confirmation with the default session length, then asks
     * the view model to extend.
     */
    private fun onExtendClicked(view: View) {
        binding?.extendCard?.hide()

        binding?.extendedText?.apply {
            show()
            text = getString(R.string.str_s, getString(R.string.live_stream_extended))
            append(formatSeconds(viewModel.defaultSessionAliveRemainingTime))
        }

        viewModel.extendLiveStream()
    }

    private fun readVehicleIdFromIntent() {
        viewModel.vehicleId = intent?.getLongExtra("vehicle_id", 0)
    }

    private fun showCameraOptions() {
        val cameraOptions = buildCameraOptions()
        // With no earlier choice, the sheet preselects the first lookup option.
        val selectedItem = viewModel.vtLookupDataBottomSheetModel ?: buildCameraOptions()?.first()
        showSingleSelectSheet(
            items = cameraOptions,
            selected = selectedItem,
            headerText = getString(R.string.camera_options),
        ) { selectedCamera ->
            viewModel.vtLookupDataBottomSheetModel = selectedCamera
            viewModel.isFrontCameraActive = selectedCamera.label == roadViewLabel
            // State is null so the ACTIVE fallback applies, forcing playback of the URL for the
            // newly chosen camera.
            applyVideoState(null, viewModel.getVideoUrl(), LiveStreamConnectStatus.ACTIVE)
        }
    }

    private fun showSingleSelectSheet(
        items: List<VTLookupDataBottomSheetModel>?,
        selected: VTLookupDataBottomSheetModel?,
        headerText: String,
        onItemSelected: (VTLookupDataBottomSheetModel) -> Unit,
    ) {
        val sheet = SingleSelectBottomSheet(
            items = items,
            listener = object : SingleSelectListener<VTLookupDataBottomSheetModel> {
                override fun onSelected(selectedItem: VTLookupDataBottomSheetModel) {
                    onItemSelected(selectedItem)
                }
            },
            selectedItem = selected,
            entityName = headerText,
        )
        // The tag string identifies this sheet in the fragment manager.
        sheet.show(supportFragmentManager, "LOCO_SINGLE_SELECT_BOTTOM_SHEET")
    }

    private fun observeViewModel() {
        observeVideoUrl()

        observeLabel()

        observeTitle()

        observeSecondaryText()

        observeTimeRemaining()
    }

    private fun observeLabel() {
        val liveData = viewModel.getLastUpdatedTimeLiveData()
        // Observe only once per LiveData instance
        if (!liveData.hasObservers()) {
            liveData.observe(
                this,
            ) { timeText ->
                updateLabelText(timeText)
            }
        }
    }

    private fun updateLabelText(timeText: String?) {
        binding?.labelText?.text = timeText
    }

    private fun observeTimeRemaining() {
        val liveData = viewModel.getRemainingSecondsLiveData()
        if (!liveData.hasObservers()) {
            liveData.observe(
                this,
            ) { timeRemainingSeconds ->
                onTimeRemainingChanged(timeRemainingSeconds)
            }
        }
    }

    private fun onTimeRemainingChanged(timeRemainingSeconds: Long) {
        // Strict comparison: if the banner threshold were 60, 45 seconds shows the card but 60
        // does not.
        val isBannerTime = timeRemainingSeconds < viewModel.getKeepWatchingBannerTimeInSeconds()

        // Once an extension was requested the card stays hidden even inside the banner window.
        if (isBannerTime && !viewModel.extendRequested) {
            binding?.apply {
                extendCard.show()

                extendedText.hide()

                // Prefix text followed by the grey seconds span built by formatSeconds.
                expiringText.text = getString(R.string.str_s, getString(R.string.stream_session_expiring_text))
                expiringText.append(formatSeconds(timeRemainingSeconds))

                extendButton.show()
            }
        } else {
            binding?.extendCard?.hide()
        }
    }

    private fun observeSecondaryText() {
        val liveData = viewModel.getAddressLiveData()
        if (!liveData.hasObservers()) {
            liveData.observe(
                this,
            ) { addressText ->
                updateSecondaryText(addressText)
            }
        }
    }

    private fun updateSecondaryText(addressText: String?) {
        binding?.secondaryText?.text = addressText
    }

    private fun observeTitle() {
        val liveData = viewModel.getSpeedLiveData()
        if (!liveData.hasObservers()) {
            liveData.observe(
                this,
            ) { speedText ->
                updateTitleText(speedText)
            }
        }
    }

    private fun updateTitleText(speedText: String?) {
        binding?.titleText?.text = speedText
    }

    /**
     * Retry and relaunch both start a fresh live-stream request.
     */
    private fun setupVideoClickListener() {
        binding?.videoView?.setupClickListener(
            object : VideoStateClickListener {
                override fun onRetryClick() {
                    viewModel.initLiveStreamRequest()
                }

                override fun onRelaunchClick() {
                    viewModel.initLiveStreamRequest()
                }
            },
        )
    }

    /**
     * A non-null state string takes priority over fallbackStatus; the chosen status selects a
     * placeholder or real playback. Every non-ACTIVE branch except the else branch also hides the
     * extend views, since extending makes no sense without a running stream.
     */
    private fun applyVideoState(
        state: String?,
        videoUrl: String?,
        fallbackStatus: LiveStreamConnectStatus?,
    ) {
        // Recorded before branching so the saved state reflects the latest request even if no
        // video starts.
        this.videoState = state
        this.videoUrl = videoUrl
        val status = state?.let { LiveStreamConnectStatus.fromValue(it) } ?: fallbackStatus
        when (status) {
            LiveStreamConnectStatus.ACTIVE -> {
                // With show false the placeholder is hidden and the video container shown, so the
                // state argument is not applied here.
                showVideoState(VideoComponentWithStates.VideoState.LIVE_STREAM_DISABLED, false)
                showVideo(videoUrl)
            }

            LiveStreamConnectStatus.INITIATED -> {
                showVideoState(VideoComponentWithStates.VideoState.VIDEO_LOADING, true)
                hideExpiredViews()
            }

            LiveStreamConnectStatus.STOPPED -> {
                // Gives the relaunch control the retry buffer, converted from the view model value
                // into whole seconds.
                binding?.videoView?.setUpRelaunchLiveStreamBufferTimeInSeconds(
                    viewModel.getRetryLiveStreamBufferInSeconds().toIntSeconds(),
                )

                showVideoState(VideoComponentWithStates.VideoState.LIVE_STREAM_SESSION_ENDED, true)
                hideExpiredViews()
            }

            LiveStreamConnectStatus.DISABLED -> {
                showVideoState(VideoComponentWithStates.VideoState.LIVE_STREAM_DISABLED, true)
                hideExpiredViews()
            }

            LiveStreamConnectStatus.FAILED -> {
                showVideoState(VideoComponentWithStates.VideoState.CANT_LOAD_LIVE_STREAM, true)
                hideExpiredViews()
            }

            else -> {
                showVideoState(VideoComponentWithStates.VideoState.VIDEO_LOADING, true)
            }
        }
        // Re-registers the retry and relaunch callbacks on every status change.
        setupVideoClickListener()
    }

    private fun observeVideoUrl() {
        val liveData = viewModel.getStatusWithUrlLiveData()
        if (!liveData.hasObservers()) {
            liveData.observe(
                this,
            ) { videoState ->
                onVideoUrlChanged(videoState)
            }
        }
    }

    /**
     * The pair holds the status string first and the video URL second.
     */
    private fun onVideoUrlChanged(videoState: Pair<String?, String?>) {
        applyVideoState(videoState.first, videoState.second, null)
    }

    /**
     * The video container and the state view are mutually exclusive: show true displays the state
     * view with the given state, false displays the player container.
     */
    private fun showVideoState(
        state: VideoComponentWithStates.VideoState,
        show: Boolean,
    ) {
        binding?.apply {
            videoContainer.setVisible(!show)
            videoView.setVisible(show)
            if (show) videoView.setState(state)
        }
    }

    private fun showVideo(url: String?) {
        // No URL means nothing to play, and the placeholder set by the caller stays.
        if (url == null) return
        // Waits for STARTED so fragment transactions do not run while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            val fragment = videoFragment

            // Reuses an attached player by swapping its URL instead of adding a second fragment.
            if (fragment != null && fragment.isAdded) {
                videoFragment?.setVideoUrl(url)
            } else {
                videoFragment = VideoPlayerFragment.newInstance(
                    url,
                    0,
                    "vt_live_stream",
                    false,
                    false,
                    true,
                )
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.vt_video_view_fragment_container, videoFragment!!)
                    // Allowing state loss avoids an exception if the state was already saved when
                    // the coroutine resumes.
                    commitAllowingStateLoss()
                }

                videoFragment?.apply {
                    // Audio is muted in landscape and unmuted in portrait at creation time.
                    setMuted(
                        this@VtLiveStreamActivity.resources.configuration.orientation ==
                            Configuration.ORIENTATION_LANDSCAPE,
                    )
                    setConfigureClickListener(cameraOptionsListener)
                    // Toggles between portrait and landscape
                    setConfigureAction {
                        // The new orientation triggers a configuration change, rebuilding the
                        // activity through the saved-state path.
                        requestedOrientation =
                            if (this@VtLiveStreamActivity.resources.configuration.orientation == 1) {
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            } else {
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                    }
                }
            }
        }
    }

    private fun onCameraButtonClicked(view: View) {
        showCameraOptions()
    }

    override fun onBackPressed() {
        // In landscape, back only rotates to portrait; the session is deleted and the screen
        // closed only from portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            viewModel.deleteCurrentLiveStreamSession()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before observers are registered, as their callbacks write to its
        // views.
        binding = VtLiveStreamBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        readVehicleIdFromIntent()
        observeViewModel()
        setupListeners()

        setupToolbar(getString(R.string.live_stream), true)

        // Fresh starts load data from scratch; recreations resume the saved stream and countdown.
        if (savedInstanceState == null) {
            viewModel.initData()
        } else {
            restoreState(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops vehicle data refreshes while the screen is not in the foreground; onResume starts
        // them again.
        viewModel.cancelRefreshJob()
    }

    override fun onResume() {
        super.onResume()
        viewModel.initVehicleDataRefreshingJob()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys match those read in restoreState.
        outState.apply {
            putString(videoStateKey, videoState)
            putString(videoUrlKey, videoUrl)
            putBoolean(roadSelectedKey, viewModel.isFrontCameraActive)
            // The countdown's current value, so a rotation resumes it instead of starting over.
            putLong(timeRemainingKey, viewModel.getRemainingSecondsLiveData().value ?: viewModel.defaultSessionAliveRemainingTime)
        }

        super.onSaveInstanceState(outState)
    }
}
