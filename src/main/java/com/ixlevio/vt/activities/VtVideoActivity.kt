/*
 * Shows one video together with trip details that arrive as intent extras. onCreate fills the
 * toolbar, the locations and the dates. It then loads the video at once if VtLookupDataManager is
 * initialised; otherwise it starts a soft init and waits for an InitialisingEvent on the event
 * bus, which is registered between onStart and onStop. A load either uses url and status extras
 * directly or fetches by alert id and type through EvvaLixViewModel. Both paths end in
 * applyVideoStatus, which shows either a status placeholder or a VideoPlayerFragment, never both.
 */
package com.ixlevio.vt.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.evvalix.EvvaLixViewModel
import app.vt.manager.VtLookupDataManager
import databinding.ActivityVtVideoBinding
import video.VideoUploadStatus
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.newWidgets.videoComponentWithStates.VideoComponentWithStates
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.toMillis
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import formats.DateFormats
import video.VideoPlayerFragment
import java.util.Date

class VtVideoActivity : BaseActivity() {
    /**
     * Assigned in onCreate and cleared in onDestroy; every access uses ?. so calls after destroy
     * do nothing.
     */
    private var binding: ActivityVtVideoBinding? = null
    private val viewModel: EvvaLixViewModel by viewModels()

    /**
     * The loading placeholder shows until a status arrives. The observer is attached before
     * branching so a view-model fetch also reaches applyVideoStatus.
     */
    private fun loadVideo() {
        binding?.videoComponent?.setState(VideoComponentWithStates.VideoState.VIDEO_LOADING)
        observeVideo()

        val videoUrl = intent.getStringExtra("video_url")
        val videoStatus = intent.getStringExtra("video_status")

        // Both extras must be non-empty; for example a url with a null status falls back to the
        // alert fetch.
        if (!videoUrl.isNullOrEmpty() && !videoStatus.isNullOrEmpty()) {
            applyVideoStatus(videoStatus, videoUrl)
        } else {
            handleAlertIntent()
        }
    }
    
    /**
     * The player container and the state component are toggled opposite to each other; with
     * visible false the state argument is ignored.
     */
    private fun setVideoState(state: VideoComponentWithStates.VideoState, visible: Boolean) {
        binding?.vtVideoViewFragmentContainer?.setVisible(!visible)
        binding?.videoComponent?.apply {
            setVisible(visible)
            if (visible) {
                setState(state)
            }
        }
    }

    /**
     * The detail container is hidden only when all five groups are hidden, so this must run after
     * bindLocations and bindDates have set their visibility.
     */
    private fun hideEmptyDetails() {
        binding?.apply {
            if (locationViewsGroup.isVisible.not() && dateViewsGroup.isVisible.not() && createdAtDateViewsGroup.isVisible
                    .not() && endDateViewsGroup.isVisible.not() && endLocationViewsGroup.isVisible.not()
            ) {
                detailContainer.hide()
            }
        }
    }

    private fun showVideo(url: String?) {
        url?.let {
            // The transaction waits until the lifecycle is at least CREATED; replace swaps any
            // earlier player fragment instead of stacking a second one.
            lifecycleScope.launchWhenCreated {
                val parentFragment = VideoPlayerFragment.newInstance(
                    it,
                    0,
                    "alerts_comments_bottom_sheet_video",
                    false
                )

                supportFragmentManager.beginTransaction()
                    .replace(R.id.vt_video_view_fragment_container, parentFragment)
                    .commit()
            }
        }
    }

    private fun handleAlertIntent() {
        // -1 marks a missing id. If the id or type is absent nothing is fetched and the loading
        // state remains.
        val alertId = intent.getIntExtra("alert_id", -1)
        val alertType = intent.getStringExtra("alert_type")

        if (alertId != -1 && !alertType.isNullOrEmpty()) {
            viewModel.fetchEvvaLix(alertId, alertType)
        }
    }

    private fun initialize() {
        setupViews()
        bindViews()
        // Lookup data must be ready before loading; otherwise onEventReceived calls loadVideo once
        // softInit reports completion.
        if (VtLookupDataManager.getInstance().isInitialised()) {
            loadVideo()
        } else {
            VtLookupDataManager.getInstance().softInit()
        }
    }

    private fun setupViews() {
        setupToolbar(intent.getStringExtra("title").orEmpty(), false)
        binding?.toolbarLayout?.apply {
            titleTv.setText(intent.getStringExtra("title"))
            // The description is hidden only when both name and number are empty; if just one is
            // present, the other is passed to the format as null.
            if (intent.getStringExtra("driver_name").isNullOrEmpty() && intent.getStringExtra("driver_number")
                    .isNullOrEmpty()
            ) {
                descriptionTv.hide()
            } else {
                descriptionTv.text = getString(
                    R.string.str_s_colon_s_str, getString(R.string.driver), getString(
                        R.string.str_s_pipe_s_str,
                        intent.getStringExtra("driver_name"),
                        intent.getStringExtra("driver_number")
                    )
                )
            }
            backButton.setOnClickListener {
                finish()
            }
        }
        // The action bar's up arrow is off because the custom back button already finishes the
        // activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private fun observeVideo() {
        viewModel.evvaLix.apply {
            // loadVideo can run more than once, for instance directly and again after the init
            // event; this guard keeps one observer so each result is applied once.
            if (!hasObservers()) {
                observe(this@VtVideoActivity, Observer {
                    // A null result gives a null status, which falls to the else branch and shows
                    // not available.
                    applyVideoStatus(it?.videoStatus, it?.videoDetail?.videoUrl)
                })
            }
        }
    }

    private fun applyVideoStatus(status: String?, url: String?) {
        // Any status other than PENDING, FAILED or UPLOADED, including null, reaches else and
        // shows not available.
        when (VideoUploadStatus.fromValue(status)) {
            VideoUploadStatus.PENDING -> {
                setVideoState(
                    VideoComponentWithStates.VideoState.VIDEO_UPLOAD_PENDING, true
                )
            }

            VideoUploadStatus.FAILED -> {
                setVideoState(
                    VideoComponentWithStates.VideoState.VIDEO_NOT_AVAILABLE, true
                )
            }

            VideoUploadStatus.UPLOADED -> {
                setVideoState(
                    VideoComponentWithStates.VideoState.VIDEO_NOT_AVAILABLE, false
                )
                // If url is null no fragment is added, so the container is visible but empty.
                showVideo(url)
            }

            else -> {
                setVideoState(
                    VideoComponentWithStates.VideoState.VIDEO_NOT_AVAILABLE, true
                )
            }
        }
    }

    private fun bindDates() {
        binding?.apply {
            // A 0L default plus takeIf turns a missing extra into null; present values pass
            // through toMillis before formatting.
            val startDate = intent.getLongExtra("start_date", 0L).takeIf {
                it != 0L
            }
            if (startDate != null) {
                dateViewsGroup.show()
                dateTv.text = DateFormats.dateFormat.format(Date(startDate.toMillis()))
            } else {
                dateViewsGroup.hide()
            }

            val createdOn = intent.getLongExtra("created_on", 0L).takeIf {
                it != 0L
            }

            if (createdOn != null) {
                createdAtDateViewsGroup.show()
                createdAtDateTv.text = DateFormats.dateFormat.format(Date(createdOn.toMillis()))
            } else {
                createdAtDateViewsGroup.hide()
            }

            val endDate = intent.getLongExtra("end_date", 0L).takeIf {
                it != 0L
            }

            if (endDate != null) {
                endDateTv.text = DateFormats.dateFormat.format(Date(endDate.toMillis()))
                endDateViewsGroup.show()
                // When an end date exists, the first date row is relabelled as the start date to
                // pair with it.
                dateTitleTv.text = getString(R.string.start_date)
            } else {
                endDateViewsGroup.hide()
            }

        }
    }

    private fun bindLocations() {
        binding?.apply {
            val startLocation = intent.getStringExtra("start_location")
            if (!startLocation.isNullOrEmpty()) {
                locationViewsGroup.show()
                locationTv.text = intent.getStringExtra("start_location")
            } else {
                locationViewsGroup.hide()
            }

            val endLocation = intent.getStringExtra("end_location")
            if (!endLocation.isNullOrEmpty()) {
                endLocationTv.text = intent.getStringExtra("end_location")
                endLocationViewsGroup.show()
                // As with dates, an end location relabels the first row as the start location.
                locationTitleTv.text = getString(R.string.start_location)
            } else {
                endLocationViewsGroup.hide()
            }

        }
    }

    /**
     * hideEmptyDetails depends on the visibility set by the two binders before it, so it must run
     * last.
     */
    private fun bindViews() {
        bindLocations()
        bindDates()
        hideEmptyDetails()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVtVideoBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: InitialisingEvent) {
        // Only this message triggers a load; other InitialisingEvents are ignored. MAIN delivery
        // lets loadVideo touch views.
        if (event.message == "vt_lookup_data_manager_initialised") {
            loadVideo()
        }
    }

    override fun onStart() {
        super.onStart()
        // The event bus is registered only while the activity is started, so init events are
        // delivered only between onStart and onStop.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    companion object

}
