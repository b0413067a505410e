/*
 * Shows one in-app campaign, read from AppConfigFlags, as a bottom sheet with a title, a
 * description, an optional banner and up to two CTA buttons. onCreate inflates the binding, and
 * onCreateView then styles the dialog, binds the data and logs a view event. An optional countdown
 * blocks the close button through AppConfigFlags.isCountdownRunning, which is app-wide state
 * outside this instance. The flag is cleared when the timer finishes, when the campaign is
 * dismissed, or when the view is destroyed while a timer exists. Each CTA click goes to the
 * navigator and may dismiss the sheet, post a deactivation, or both.
 */
package app.campaign

import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBottomSheetDialogFragment
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.yamme1.R
import config.AppConfigFlags
import config.CtaKind
import wallet.repository.WalletRepository
import app.binding.CampaignDialogBinding
import app.di.AppComponentHolder
import extensions.applyCardStyle
import extensions.hideView
import extensions.ImageLoader
import extensions.resolveText
import extensions.setTextWithDrawable
import extensions.setViewSize
import extensions.showView
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import navigation.ActivityNavigator

class InAppCampaignDialogFragment() : BaseBottomSheetDialogFragment() {
    lateinit var binding: CampaignDialogBinding
    /**
     * Set only by startCountdown, and cancelled and nulled in dismissCampaign and onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var dashboardHttpService : WalletRepository

    companion object {
        /**
         * Keeps the screen name in the arguments bundle, so it is restored when the fragment is
         * recreated.
         */
        fun create(screenName: String): InAppCampaignDialogFragment {
            return InAppCampaignDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("screen_name", screenName)
                }
            }
        }
    }

    /**
     * Read once, when the instance is constructed; if it is null, setup binds nothing and starts
     * no countdown.
     */
    private var campaignResponse: InAppNotifResponse? = AppConfigFlags.getDefaultCampaignResponse()

    init {
        // Injecting in the constructor makes activityNavigator and dashboardHttpService ready
        // before any lifecycle callback runs.
        AppComponentHolder.getComponent().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.dialog_in_app_campaign
    override fun isCancelableOnTouchOutside(): Boolean = false
    override fun isFullScreen(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before super creates the view; the binding already exists because onCreate built
        // it.
        setupDialog()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so the lateinit binding is set before getContentView can
        // read it; reading it any earlier would throw.
        binding = CampaignDialogBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun getContentView(): View = binding.root

    private fun setupDialog() {
        // With no dialog, everything below is skipped, including data binding and the view event.
        if (dialog == null) return
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding.dialogCardLayout.applyCardStyle()
        (binding.closeButton.layoutParams as? ConstraintLayout.LayoutParams)
            ?.setMargins(0, 0, getCloseButtonMargin(), 0)

        binding.campaignBannerIv.setViewSize(
            R.dimen.dimen_00_dp,
            R.dimen.dimen_16_dp
        )

        bindCloseButton()
        bindCampaignData()
        logEvent("in_app_popup_campaign_view")
    }

    private fun bindCampaignData() {
        campaignResponse?.let { response ->
            val imageUrl = response.imagePath?.takeIf { it.isNotEmpty() }
            imageUrl?.let {
                ImageLoader.loadImage(binding.campaignBannerIv, it)
            }
            binding.campaignTitle.text = response.title
            binding.campaignDescription.text = response.description

            val ctas = response.cta
            // With no CTAs, the primary button keeps its layout text and gets no click listener.
            ctas?.firstOrNull()?.let { primaryCta ->
                binding.campaignPrimaryButton.bindCtaButton(primaryCta)
            }
            ctas?.let {
                binding.campaignLinkButton.apply {
                    // The link button shows only the second CTA, and only when there are at least
                    // two; a third or later CTA is never bound.
                    if (ctas.size > 1) {
                        bindCtaButton(ctas[1])
                        showView()
                    } else {
                        hideView()
                    }
                }
            }
            // The value is used as milliseconds, so 30000 gives a 30-second lock on the close
            // button.
            response.maxTimesScreenVisiblity?.let {
                startCountdown(it.toLong())
            }
        }
    }

    private fun AppCompatButton.bindCtaButton(cta: InAppNotifResponse.Cta) {
        text = cta.text
        setOnClickListener { handleCta(cta) }
    }

    private fun handleCta(cta: InAppNotifResponse.Cta) {
        logEvent("in_app_popup_campaign_CTA", cta.kind)
        // Kinds are compared with the integer enumValue of each CtaKind; any other kind only gets
        // the logging and flag handling around this block.
        when (cta.kind) {
            CtaKind.REQUEST_KIND_PHONE.enumValue ->
                activityNavigator.dialNumber(requireContext(), cta.landing)

            CtaKind.REQUEST_KIND_EMAIL.enumValue ->
                activityNavigator.sendEmail(requireContext(), cta.landing)

            CtaKind.REQUEST_KIND_MOBILE_DEEP_LINK.enumValue ->
                activityNavigator.openDeepLink(context, cta.landing, false)
        }

        // Dismissal and deactivation are independent checks, so one CTA can do both, with
        // dismissal first.
        if (cta.dismissable == true) dismissCampaign()
        if (cta.deactivate == true) {
            campaignResponse?.id?.toInt()?.let {
                dashboardHttpService.postSuccessAction(it)
            }
        }
    }

    override fun onDestroyView() {
        // The shared flag is reset only when a timer exists here, so destroying a view without a
        // timer leaves it as it was.
        countDownTimer?.let {
            it.cancel()
            AppConfigFlags.isCountdownRunning = false
        }
        countDownTimer = null
        super.onDestroyView()
    }

    private fun getCloseButtonMargin(): Int = resources.getDimensionPixelSize(R.dimen.dimen_16_dp)

    private fun bindCloseButton() {
        binding.closeButton.setOnClickListener {
            // Closing is blocked while the countdown is still running
            if (!AppConfigFlags.isCountdownRunning) {
                dismissCampaign()
                logEvent("in_app_popup_campaign_dismiss")
            }
        }
    }

    private fun startCountdown(totalTimeMs: Long) {
        // A timer starts only if no countdown is flagged as running app-wide.
        if (!AppConfigFlags.isCountdownRunning) {
            countDownTimer = Countdown(totalTimeMs, this,
                TimeUnit.SECONDS.toMillis(1)
            ).start()
        }
        // Zero or a negative duration leaves the flag false, so the close button works at once.
        AppConfigFlags.isCountdownRunning = totalTimeMs > 0
    }

    /**
     * A nested class without inner, so it reaches the fragment only through the reference it is
     * given.
     */
    private class Countdown(
        millisInFuture: Long,
        private val fragment: InAppCampaignDialogFragment,
        countDownInterval: Long
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Shows zero with the close icon and 4dp padding, then clears the flag so the next close
         * click dismisses.
         */
        override fun onFinish() {
            fragment.binding.closeButton.apply {
                text = resolveText(R.string.zero_int)
                setTextWithDrawable(
                    resolveText(R.string.zero_int),
                    R.drawable.ic_close_round
                )
                val padding = this.resources.getDimension(R.dimen.dimen_04_dp).toInt()
                setPaddingRelative(padding, padding, padding, padding)
            }
            AppConfigFlags.isCountdownRunning = false
        }

        override fun onTick(millisUntilFinish: Long) {
            // For 125000 ms, mm is 2 and seconds is "05", which go into str_colon_str; for 45000
            // ms only "45" is shown; % 1000 caps the minutes at 999.
            val mm = millisUntilFinish / 60000 % 1000
            val seconds = DecimalFormat("00").format(millisUntilFinish / 1000 % 60)
            fragment.binding.closeButton.apply {
                text = when {
                    mm > 0 -> fragment.getString(R.string.str_colon_str, mm.toString(), seconds)
                    else -> seconds
                }
            }
        }
    }

    private fun logEvent(eventName: String, ctaKind: Int? = null) {
        // Every event goes to the Firebase provider only.
        AnalyticsTracker.track(
            eventName,
            buildAnalyticsParams(eventName, ctaKind),
            AnalyticsTracker.AnalyticsProvider.FIREBASE
        )
    }

    private fun buildAnalyticsParams(eventName: String, ctaKind: Int?): AnalyticsParams {
        return AnalyticsParams().apply {
            // Name and id are added for every event, even when they are null.
            putString("Campaign_name", campaignResponse?.campaignName)
            putNumber("Campaign_id", campaignResponse?.id)
            when (eventName) {
                "in_app_popup_campaign_view" -> putString(
                    "Partner_Distribution_SubFP",
                    campaignResponse?.includeSubFps.toString()
                )
                "in_app_popup_campaign_CTA" -> putString("CTA_response_type",
                    CtaKind.fromValue(ctaKind))
            }
        }
    }

    private fun dismissCampaign() {
        // Sets the hidden and dismissed flags app-wide, then cancels the timer before dismiss so
        // no tick writes to a view that is going away.
        with(AppConfigFlags) {
            isInAppCampaignHidden = true
            isInAppCampaignDismissed = true
            isCountdownRunning = false
        }
        countDownTimer?.cancel()
        countDownTimer = null
        dismiss()
    }

}
