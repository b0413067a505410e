/*
 * Shows one alert's detail in a bottom sheet dialog: the first alert data entry as a header, a
 * paged comment list, an input bar for posting comments, and an optional video. On view creation
 * it reads the alert from AlertListHolder using the unique id in its arguments and passes the id
 * and class to AlertDetailBottomSheetViewModel. It then wires adapters, observers and listeners,
 * and either loads comments and video at once or waits until VtLookupDataManager reports through
 * the event bus that it has initialised. Posting a comment locks the input bar until
 * addCommentResult answers; on success it raises the local count and reloads the first page. On
 * dismiss the count is written back to AlertListHolder and resultCode is posted to the
 * activity-scoped filters view model.
 */
package app.alerts.commentssheet

import adapter.AlertDataAdapter
import adapter.CommentsAdapter
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import ui.selectsheet.BaseSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.controller.VideoPlayerViewController
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.newWidgets.videoComponentWithStates.VideoComponentWithStates
import com.yamme1.R
import app.binding.AlertDetailBottomSheetBinding
import app.binding.StickyButtonBinding
import extensions.hide
import extensions.moveCursorToEnd
import extensions.registerEventBus
import extensions.setVisible
import extensions.setTextChangeListener
import extensions.show
import extensions.showIf
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import holder.AlertListHolder
import util.FeatureFlags
import utils.KeyboardHelper
import util.ToastUtils
import video.VideoUploadStatus
import video.VideoPlayerFragment
import viewmodel.AlertDetailBottomSheetViewModel
import alert.viewmodel.AlertFiltersViewModel
import app.vt.manager.VtLookupDataManager

/**
 * Needs the arguments built by newInstance. The layout binding exists only between onCreateView
 * and onDestroyView, which is why almost every view access goes through binding?.
 */
class AlertDetailBottomSheet : BaseSheetDialog() {

    companion object {

        /**
         * A null supportVt is stored as false, so the video area stays hidden unless the caller
         * passes true. Null id or type values read back as the getString fallback, which
         * setupVideoOrComments treats as absent.
         */
        fun newInstance(
            itemUniqueId: String?,
            supportVt: Boolean?,
            alertType: String?
        ): AlertDetailBottomSheet {
            val fragment = AlertDetailBottomSheet()
            val args = Bundle()
            args.putString("ITEM_UNIQUE_ID", itemUniqueId)
            args.putBoolean(
                "SUPPORT_VT",
                supportVt == true
            )
            args.putString("ALERT_TYPE", alertType)
            fragment.arguments = args
            return fragment
        }
    }

    private var alertDetail: AlertDetail? = null
    private var binding: AlertDetailBottomSheetBinding? = null

    /**
     * Count shown in the title: seeded from the alert detail, raised by one on each successful
     * post, and written back to the holder on dismiss.
     */
    private var commentCount: Int = 0

    /**
     * The view model receives the alert identity only when both this and alertClass are non-null.
     */
    private var alertId: Int? = null

    private var alertClass: String? = null

    private val alertViewModel by viewModels<AlertDetailBottomSheetViewModel>()

    /**
     * Activity-scoped, so dismissResult and selectedFilterKey are shared with whatever else in the
     * host activity obtains this view model.
     */
    private val videoViewModel by activityViewModels<AlertFiltersViewModel>()

    @JvmName("filtersViewModel")
    private fun getVideoViewModel(): AlertFiltersViewModel {
        return videoViewModel
    }

    // -1 until a comment has been added, then 1; handed to the filters view model on dismiss
    private var resultCode: Int = -1

    /**
     * If the holder has no alert for the id, alertDetail stays null. The header, count, id and
     * class then keep their previous values, and the view model gets no identity.
     */
    private fun loadAlertDetail() {

        arguments?.let {
            val itemUniqueId = it.getString("ITEM_UNIQUE_ID", "")
            alertDetail = AlertListHolder.getInstance().getAlertDetail(itemUniqueId)
        }

        alertDetail?.let {
            if (!it.alertDataList.isNullOrEmpty()) {
                binding?.headerTv?.text = it.alertDataList.first().alertValue
            }
            commentCount = alertDetail?.commentCount ?: commentCount
            alertId = alertDetail?.id
            alertClass = alertDetail?.alertClass
        }

        if (alertId != null && alertClass != null) {
            // These fields are vars, so smart casts don't apply; the null checks just above are
            // what guard the !! assertions.
            alertViewModel.setAlertIdentity(alertId!!, alertClass!!)
        }
    }

    /**
     * A count of zero shows the plain label wrapped by the str_colon format. Otherwise the plural
     * resource picks its form from the count and also uses it as the format argument, so 3 gives
     * the plural form filled with 3.
     */
    private fun updateCommentsTitle() {
        binding?.commentsTv?.text = if (commentCount == 0) {
            String.format(getString(R.string.str_colon), getString(R.string.comments))
        } else {
            binding?.root?.context?.resources?.getQuantityString(
                R.plurals.comment_colon_count,
                commentCount, commentCount
            )
        }
    }

    /**
     * The hasObservers checks stop a repeated call from attaching a second observer to the same
     * LiveData. Observers are bound to viewLifecycleOwner, so they detach when the view is
     * destroyed.
     */
    private fun observeViewModels() {
        val comments = alertViewModel.comments
        if (!comments.hasObservers()) {
            comments.observe(viewLifecycleOwner) { response ->
                if (response.isFirstCall == true) alertViewModel.commentList.clearComments()
                alertViewModel.addComments(response.responseList)

                binding?.let { b ->
                    b.loaderLl.hide()
                    showIf(b.noCommentsTv, response.responseList.isEmpty())
                }
            }
        }

        val addCommentResult = alertViewModel.addCommentResult
        if (!addCommentResult.hasObservers()) {
            addCommentResult.observe(viewLifecycleOwner) { success ->
                if (success) {
                    commentCount++
                    updateCommentsTitle()
                    resultCode = 1

                    getStickyBinding().commentEt.setText("")

                    // Reloading from the first page goes through the isFirstCall path above, so
                    // the list is rebuilt and includes the newly added comment.
                    alertViewModel.loadFirstPage()

                } else {
                    val context = requireContext()
                    getStickyBinding().commentEt.setError(context.getString(R.string.add_comment_failed_message))

                }

                // Runs on both outcomes, so the send icon and input also come back after a failed
                // post.
                setSendingState(false)
            }
        }

        val video = alertViewModel.video
        if (!video.hasObservers()) {
            video.observe(viewLifecycleOwner) { response ->
                updateVideoState(
                    response.videoStatus,
                    response.videoDetail?.videoUrl
                )
            }
        }

    }

    /**
     * The tap navigates only when the host activity is a ToolbarActivity; otherwise it does
     * nothing.
     */
    private fun setupListeners() {
        binding?.mapIconIv?.setOnClickListener {
            val activity = requireActivity() as? ToolbarActivity

            activity?.getNavigator()?.navigateToVehicle(requireActivity(), alertDetail?.vehicleId)
        }
    }

    private fun updateVideoState(
        status: String?,
        videoUrl: String?
    ) {
        // PENDING shows the upload-pending state and UPLOADED shows the player card. Any other
        // result of fromValue shows the not-available state.
        when (VideoUploadStatus.fromValue(status)) {
            VideoUploadStatus.PENDING -> {
                binding?.let { b ->
                    b.locoPromoVideoCard.hide()
                    b.videoPlayerStates.show()
                    b.videoPlayerStates.setState(
                        VideoComponentWithStates.VideoState.VIDEO_UPLOAD_PENDING
                    )
                }
            }

            VideoUploadStatus.UPLOADED -> {
                binding?.let { b ->
                    b.videoPlayerStates.hide()
                    b.locoPromoVideoCard.show()
                    // When the status is UPLOADED but the URL is null, the card is shown with no
                    // player started.
                    videoUrl?.let { startVideo(it) }
                }
            }

            else -> {
                binding?.let { b ->
                    b.locoPromoVideoCard.hide()
                    b.videoPlayerStates.show()
                    b.videoPlayerStates.setState(
                        VideoComponentWithStates.VideoState.VIDEO_NOT_AVAILABLE
                    )
                }
            }
        }
    }

    /**
     * Every global layout pass on the root requests another layout of the root.
     */
    private fun setupLayoutListener() {
        binding?.let { b ->
            b.root.viewTreeObserver.addOnGlobalLayoutListener {
                b.root.requestLayout()
            }
        }
    }

    /**
     * launchWhenCreated suspends until the lifecycle is at least CREATED and then replaces
     * whatever sits in the container, so a later UPLOADED emission swaps in a fresh player.
     */
    private fun startVideo(videoUrl: String) {
        lifecycleScope.launchWhenCreated {
            val videoPlayerFragment = VideoPlayerFragment.newInstance(
                videoUrl,
                0,
                "alerts_comments_bottom_sheet_video",
                false
            )

            videoPlayerFragment.setVideoPlayCallback(object : VideoPlayerViewController.PlaybackListener {
                override fun onReset() {
                    val bottomSheetBehavior = BottomSheetBehavior.from(
                        view?.parent as View
                    )

                    // On each playback reset, the peek height of the BottomSheetBehavior found on
                    // this view's parent is lowered by one pixel.
                    bottomSheetBehavior.peekHeight = bottomSheetBehavior.peekHeight - 1
                }
            })

            childFragmentManager.commit {
                replace(
                    R.id.loco_promo_video_view_fragment_container,
                    videoPlayerFragment
                )
            }
        }
    }

    /**
     * Inflated once, on first use, without a parent. The same instance serves as the base sheet's
     * card view and as the comment input. Only binding is cleared in onDestroyView, so this
     * instance lives for the whole fragment.
     */
    private val stickyButtonBinding: StickyButtonBinding by lazy {
        StickyButtonBinding.inflate(
            LayoutInflater.from(requireContext())
        )
    }

    /**
     * The view model's pageState object acts as the adapter and receives only the first alert data
     * entry, the same entry used for the header.
     */
    private fun createAlertDataAdapter(): AlertDataAdapter {
        val adapter = alertViewModel.pageState

        alertDetail?.alertDataList?.let {
            adapter.setData(it.take(1))
        }

        return adapter
    }

    private fun getCommentsAdapter(): CommentsAdapter {
        return alertViewModel.commentList
    }

    override fun getContentContainer(): ViewGroup? {
        return binding?.root
    }

    override fun createCardView(): View {
        return stickyButtonBinding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before setView and setupContent, so getContentContainer already
        // returns the root if it is called during them.
        val binding = AlertDetailBottomSheetBinding.inflate(inflater)
        this.binding = binding
        setView(binding.root)

        setupContent()

        return view
    }

    override val peekHeight: Int
        get() = 0

    override fun getTheme(): Int {
        return R.style.LocoBottomSheetDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Stores the possibly raised count in the shared holder and posts resultCode: 1 if any comment
     * was added, otherwise -1.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        alertDetail?.let {
            it.commentCount = commentCount
            AlertListHolder.getInstance().saveAlertDetail(it)
        }

        getVideoViewModel().dismissResult.postValue(resultCode)
    }

    /**
     * The event bus is registered only from onStart to onStop, so onEventReceived runs only within
     * that window.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        super.onViewCreated(view, savedInstanceState)

        // Must run first, because the recycler setup, the title and the comment loading all read
        // the alert, count and identity it sets.
        loadAlertDetail()
        setupStickyButton()
        setupRecyclerViews()
        updateCommentsTitle()
        observeViewModels()
        setupLayoutListener()
        setupListeners()

        // If the lookup manager is ready, content loads now. Otherwise softInit starts it, and
        // setupVideoOrComments waits for the initialised event.
        if (VtLookupDataManager.getInstance().isInitialised()) {
            setupVideoOrComments()
        } else {
            VtLookupDataManager.getInstance().softInit()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: InitialisingEvent) {
        // Messages other than the initialised one are ignored.
        when (event.message) {
            "vt_lookup_data_manager_initialised" -> {
                setupVideoOrComments()
            }
        }
    }

    /**
     * Alert data is laid out in a two-column grid and comments in a vertical list.
     */
    private fun setupRecyclerViews() {

        binding?.let { b ->
            b.alertDetailRv?.apply {
                adapter = createAlertDataAdapter()
                layoutManager = GridLayoutManager(requireContext(), 2)
            }
        }

        binding?.let { b ->
            b.commentsRv?.apply {
                adapter = getCommentsAdapter()
                layoutManager = LinearLayoutManager(requireContext())
            }
        }
    }

    private fun setupStickyButton() {
        val binding = getStickyBinding()

        setupCommentInput(binding)
        updateLoaderBackground()
    }

    private fun getStickyBinding(): StickyButtonBinding {
        return stickyButtonBinding
    }

    private fun updateLoaderBackground() {

        val stickyBinding = getStickyBinding()

        // The feature flag chooses between a grey rounded background and a primary border for the
        // send loader.
        if (FeatureFlags.useGreyLoaderBackground()) {
            stickyBinding.commentLoaderLa.background =
                requireContext().getDrawable(
                    R.drawable.bg_grey06_rounded_08
                )

            return
        }

        stickyBinding.commentLoaderLa.background =
            requireContext().getDrawable(
                R.drawable.border_primary_01_dp
            )
    }

    private fun setupCommentInput(
        binding: StickyButtonBinding
    ) {
        binding.sendIv.setOnClickListener {
            onSendClicked(binding, it)
        }

        // Comments are capped at 250 characters
        binding.commentEt.setTextChangeListener { text ->
            if (text != null && text.length > 250) {
                ToastUtils.showToast(
                    requireContext().getString(
                        R.string.max_comment_limit_message
                    )
                )

                // Keeps the first 250 characters, so pasting 300 leaves 250. The cursor is then
                // moved to the end, since the new text replaces the old.
                binding.commentEt.setText(text.substring(0, 250))
                binding.commentEt.moveCursorToEnd()
            }
        }
    }

    private fun onSendClicked(
        binding: StickyButtonBinding,
        view: View
    ) {
        // The publish event is logged on every tap, including blank input that posts nothing.
        trackPublishEvent()

        val commentText = binding.commentEt.text
            .trim().toString()

        // The text is trimmed before the checks, so input of spaces around hi posts as hi, and
        // input of only spaces posts nothing.
        if (commentText.isNotEmpty() &&
            commentText.length <= 250
        ) {
            setSendingState(true)
            alertViewModel.addComment(commentText)
            hideKeyboard()
        }
    }

    /**
     * Comments are requested only when the known count is positive; otherwise the empty label is
     * shown with no request. The video is fetched only when SUPPORT_VT is true and both the id and
     * type are non-empty, and the early return keeps the container visible in that case. If
     * arguments are absent, the container is left as it is.
     */
    private fun setupVideoOrComments() {

        if (commentCount > 0) {
            binding?.loaderLl?.show()
            alertViewModel.loadFirstPage()
        } else {
            binding?.noCommentsTv?.show()
        }

        arguments?.let {
            if (it.getBoolean("SUPPORT_VT")) {
                if (!it.getString("ITEM_UNIQUE_ID", "")
                        .isNullOrEmpty() &&
                    !it.getString("ALERT_TYPE", "").isNullOrEmpty()
                ) {
                    binding?.videoPlayerStates?.setState(
                        VideoComponentWithStates.VideoState.VIDEO_LOADING
                    )

                    alertViewModel.fetchEvvaLix(
                        it.getString("ITEM_UNIQUE_ID", ""),
                        it.getString("ALERT_TYPE", "")
                    )
                    return
                }
            }

            binding?.videoViewContainer?.hide()
        }
    }

    private fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(
            binding?.root,
            requireContext()
        )
    }

    private fun setSendingState(
        isSending: Boolean
    ) {
        val binding = getStickyBinding()

        // While sending, the send icon is hidden, the loader is shown and the input is disabled;
        // false reverses all three.
        binding.sendIv.setVisible(!isSending, false)

        showIf(
            binding.commentLoaderLa,
            isSending
        )

        binding.commentEt.isEnabled = !isSending
    }

    private fun trackPublishEvent() {

        val payload = AnalyticsParams()

        payload.put(
            "Platform",
            "Android"
        )

        // The alert name comes from the filter key selected in the shared activity view model, not
        // from this alert's detail.
        payload.put(
            "Alert_Name",
            getVideoViewModel().selectedFilterKey
        )

        AnalyticsTracker.logEvent(
            "App_Alert_Data_Comment_Publish",
            payload,
            AnalyticsTracker.AnalyticsProvider.FIREBASE
        )
    }

}
