/*
 * Shows the signed-in user's profile (name, login id, alert email, timezone, phone verification
 * and KYC state) and sends row and menu taps to other screens. Each onResume runs fetchUserData,
 * which observes the view model's user data. A result with data binds the views, turns on the
 * options menu and wires the click listeners. A result without data shows a toast and goes back.
 * The timezone list is observed on its own from onViewCreated and gates the timezone arrow and
 * selector. Event-bus handlers, live from onCreate to onDestroy, refetch after OTP success or
 * queue the KYC flow for the next successful fetch, and screen time is measured from onStart to
 * onStop.
 */
package profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import tracking.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import base.BaseLandingFragment
import com.ixlevio.user.data.model.PhoneNumber
import com.ixlevio.user.data.model.TimezoneModel
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.profile.SelectTimezoneActivity
import com.yamme1.R
import config.OverflowMenuConfig
import dagger.Lazy
import app.binding.ProfileBinding
import deeplink.DeepLinkEvent
import app.di.AppComponentHolder
import app.dialogs.ResetPasswordDialog
import extensions.ThreeDotIconUtils
import extensions.gone
import extensions.invisible
import extensions.register
import extensions.showIf
import extensions.unregister
import extensions.visible
import app.imageviewer.KycStatus
import app.login.LoginEvent
import model.ThreeDotIconType
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import prefs.SharedPrefs
import app.user.UserRepository
import analytics.AnalyticsTracker as EventTracker
import util.ThemeColors
import util.ToastUtils
import util.FeatureFlags as UserUtil
import units.TimezoneViewModel
import java.util.ArrayList
import javax.inject.Inject

class ProfileFragment : BaseLandingFragment() {

    private lateinit var binding: ProfileBinding

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var userUtil: UserUtil

    @Inject
    lateinit var sharedPref: Lazy<SharedPrefs>

    /**
     * Holds the status last passed to showKycStatus. The update-KYC row reads it at tap time, so a
     * tap acts on the most recent bind.
     */
    private var kycStatus: Int? = 0

    /**
     * Set by the kyc_form deep link. The next user-data result that carries data runs
     * updateKycStatus once and then clears the flag.
     */
    private var kycFormRequested: Boolean = false

    /**
     * List of timezones the user can select from
     */
    private var timezones: List<String>? = null

    /**
     * The view model supplies both the timezone list and the user data that this fragment
     * observes.
     */
    private val viewModel: TimezoneViewModel by viewModels()

    init {
        // Injection runs when the instance is constructed, so the @Inject fields are set before
        // any lifecycle callback reads them. Reading a lateinit field before this point would
        // throw.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private fun onLogoutClicked(view: View) {
        // The overlay is not hidden here. It stays up until a later fetchUserData result calls
        // hideProgress.
        showProgress()
        EventTracker.trackEvent(AnalyticsConstants.logout_button_clicked(), "Profile")
        userUtil.logoutUser()
    }

    private fun observeTimezones() {
        viewModel.getTimezone().observe(viewLifecycleOwner) { bindTimezones(it) }
    }

    /**
     * A null model or a null list hides the arrow and leaves any earlier timezones value in place.
     * A list of three shows the arrow; a list of one does not.
     */
    private fun bindTimezones(timezone: TimezoneModel?) {
        timezone?.timezones?.let { list ->
            timezones = list
            binding.ivTimezoneArrow.showIf(list.size > 1)
        } ?: binding.ivTimezoneArrow.gone()
    }

    private fun fetchUserData() {
        // The progress overlay is hidden on every emission, whether or not it carries data.
        showProgress()
        viewModel.getUserData().observe(viewLifecycleOwner) { resource ->
            hideProgress()
            resource.data?.let {
                // The options menu is enabled only once profile data has arrived, so the edit
                // action never appears on an empty screen.
                setHasOptionsMenu(true)
                bindUserData(it)
                setupClickListeners()
                if(kycFormRequested){
                    updateKycStatus(it.kycStatus)
                    // Clearing the flag stops later refreshes, such as the one in onResume, from
                    // reopening the KYC flow.
                    kycFormRequested = false
                }
            } ?: run {
                // With no data, the toast and the back press leave the screen instead of showing
                // unbound views.
                ToastUtils.showToast(requireContext().getString(R.string.some_err_occ))
                requireActivity().onBackPressed()
                return@observe
            }
        }
    }

    private fun onAboutClicked(view: View) {
        EventTracker.trackEvent(AnalyticsConstants.about_button_clicked(), "Profile")
        activityNavigator.launchAboutActivity(requireActivity())
    }

    private fun onChangePasswordClicked(view: View) {
        EventTracker.trackEvent(AnalyticsConstants.change_password_button_clicked(), "Profile")

        val bundle = Bundle()
        bundle.putString("source", "profile")
        activityNavigator.launchFeedback(requireActivity(), "change_password", bundle)
    }

    private fun onSupportClicked(view: View) {
       activityNavigator.launchSupportPageActivity(requireActivity())
    }

    private fun onHelpClicked(view: View) {
        EventTracker.trackEvent(AnalyticsConstants.learn_how_to_use_button_clicked(), "Profile")
        activityNavigator.launchHowToUseAppActivity(requireActivity())
    }

    private fun openTimezoneSelector(view: View) {
        // The local copy lets the smart cast work on the mutable field. The size check then
        // requires at least two zones, the same rule that shows the arrow.
        val timezones = timezones
        if (timezones.isNullOrEmpty() || timezones.size < 2) return
        val context = requireContext()
        val intent = Intent(requireContext(), SelectTimezoneActivity::class.java)
        // putStringArrayListExtra takes an ArrayList, so the list is wrapped into one.
        intent.putStringArrayListExtra("TIMEZONE_LIST", ArrayList(timezones))
        context.startActivity(intent)
    }

    private fun onLanguageClicked(view: View) {
        EventTracker.trackEvent(AnalyticsConstants.language_button_clicked(), "Profile")
        activityNavigator.launchLanguageSettings(requireContext(), "profile")
        //removed icon from config
        if(OverflowMenuConfig.getInstance().isMenuIconVisible("PROFILE_LANGUAGE_ICON")) {
            OverflowMenuConfig.getInstance()
                .updateMenuIconClicked("PROFILE_LANGUAGE_ICON", 1)
            binding.ivLanguageIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_language_blue
                )
            );
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, past the view's lifetime, so both
        // handlers must check that a view exists before touching the binding.
        register()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // On every onCreateOptionsMenu call we should clear the menu.
        menu.clear()
        inflater.inflate(R.menu.user_setting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeepLinkReceivedEvent(deepLinkingEventBus: DeepLinkEvent) {
        // The flag is set even when no view exists, and the fetch in the next onResume then
        // consumes it.
        if (deepLinkingEventBus.message == "kyc_form") {
            kycFormRequested = true
            if (view != null) fetchUserData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both branches return the superclass result. The edit branch also marks PROFILE_EDIT_ICON
        // as clicked and redraws the icon with false while that flag is set.
        return if (item.itemId == R.id.action_edit) {
            EventTracker.trackEvent(AnalyticsConstants.open_user_details(), "Profile")
            activityNavigator.launchUserDetailsActivity(requireContext())
            //remove no entry icon
            if(OverflowMenuConfig.getInstance().isMenuIconVisible("PROFILE_EDIT_ICON")) {
                OverflowMenuConfig.getInstance()
                    .updateMenuIconClicked("PROFILE_EDIT_ICON", 1)
               ThreeDotIconUtils.setMenuIcon(
                    item, ThreeDotIconType.EDIT,
                    requireContext(), false
                )
            }
            super.onOptionsItemSelected(item)
        } else super.onOptionsItemSelected(item)

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val editMenuItem = menu.findItem(R.id.action_edit)

        // The edit icon is redrawn only when isSafe() returns true. Its last argument passes the
        // current PROFILE_EDIT_ICON visibility flag.
        if (isSafe()) {
            editMenuItem?.let {
                ThreeDotIconUtils.setMenuIcon(
                    editMenuItem,
                    ThreeDotIconType.EDIT, requireContext(),
                    OverflowMenuConfig.getInstance()
                        .isMenuIconVisible("PROFILE_EDIT_ICON")
                )
            }
        }

    }

    override fun onResume() {
        super.onResume()
        fetchUserData()
    }

    /**
     * Set in onStart and read in logScreenTime. For example, onStart at 10000 ms and onStop at
     * 25000 ms log a screen_time of 15000.
     */
    private var startTimeMillis: Long = 0

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logScreenTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.locoLine.setBackgroundColor(ThemeColors.getThemeColor())
        // The version_info string resource is used as the format template for the version text.
        binding.tvVersion.text = String.format(getString(R.string.version_info), "3.2.1")
        // This must run after the view exists, because observeTimezones uses viewLifecycleOwner.
        observeTimezones()
        initViews()
    }

    private fun logScreenTime() {
        // Logs the elapsed time since onStart under the profile-page event, then sets the current
        // screen to "Profile".
        Analytics.logEvent(
            AnalyticsConstants.User_profile_main_page_viewed(), AnalyticsTracker.getAdditionalinfoJsonObject(), AnalyticsParams().put(
            AnalyticsConstants.screen_time(), System.currentTimeMillis() - startTimeMillis)
        )

        AnalyticsTracker.setCurrentScreen(
            "Profile"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        if (events.message == "otp_validation_success") {
            // Listeners are cleared before the refetch, so rows cannot be tapped while data
            // reloads. setupClickListeners restores them when data arrives.
            if (view == null) return
            removeClickListeners()
            fetchUserData()
        } else if (events.message == "logout_from_other_accounts") {
            // For logout_from_other_accounts, the reset-password dialog is added through the child
            // fragment manager, whether or not a view exists.
            childFragmentManager
                .beginTransaction()
                .add(ResetPasswordDialog(),"logout_change_password_dialog_tag")
                .commit()
        }
    }

    private fun initViews() {
        // The arrow stays hidden until bindTimezones receives a list with more than one zone.
        binding.ivTimezoneArrow.gone()
        if (UserUtil.isTransporter()) {
            // The about row is shown only when UserUtil.isTransporter() is true. Its click
            // listener is wired in setupClickListeners.
            binding.selectIconLayout.visible()
        }
    }

    /**
     * These three overrides give the base fragment fixed analytics and screen identifiers.
     */
    override fun getAnalyticsEventName(): String {
        return "App_SideDraw_ProfileTab_click"
    }

    override fun getScreenClass(): String {
        return "Home"
    }

    override fun getScreenName(): String {
        return "App_PROFILE_Mainpage"
    }

    private fun removeClickListeners() {
        binding.userDetails.setOnClickListener(null)
        binding.languageDetails.setOnClickListener(null)
        binding.howToUseDetails.setOnClickListener(null)
        binding.changePasswordLayout.setOnClickListener(null)
        binding.timezoneDetails.setOnClickListener(null)
        binding.supportDetails.setOnClickListener(null)
        binding.logoutLayout.setOnClickListener(null)
    }

    private fun setPhoneVerifiedStatus(textId: Int, colorId: Int) {
        binding.verifyStatus.setText(textId)
        binding.verifyStatus.setTextColor(ContextCompat.getColor(requireContext(), colorId))
    }

    /**
     * Shows the three KYC views and stores the status for the update-KYC row. That row's listener
     * is replaced on every bind.
     */
    private fun showKycStatus(textId: Int, colorId: Int, kycStatus: Int?) {
        binding.kycLine.visible()
        binding.updateKycLayout.visible()
        binding.verifyStatusKyc.visible()
        this.kycStatus = kycStatus
        binding.verifyStatusKyc.setText(textId)
        binding.verifyStatusKyc.setTextColor(ContextCompat.getColor(requireContext(), colorId))
        binding.updateKycLayout.setOnClickListener {
            updateKycStatus(this.kycStatus)
        }
    }

    fun bindUserData(userDataResponse: UserDataResponse) {
        // A null or empty alert email falls back to the add_contact_email_id prompt. For example,
        // "" shows the prompt.
        binding.tvSetAlert.text = userDataResponse.alertEmail.let { if (it.isNullOrEmpty()) null else it} ?: getString(R.string.add_contact_email_id)
        binding.SetTimezone.text = userDataResponse.timezone
        binding.tvUsername.text = userDataResponse.name
        binding.tvUserLoginId.text = userDataResponse.loginId
        binding.tvUname.text = userDataResponse.name
        (sharedPref.get()).set("distance_unit", userDataResponse.distanceUnit)
        if (OverflowMenuConfig.getInstance().isMenuIconVisible("PROFILE_LANGUAGE_ICON")) {
            binding.redDotLangauge.visible()
        } else binding.redDotLangauge.invisible()
        val phoneNumber: PhoneNumber? = userDataResponse.phoneNumber
        // With no phone number, the prompt text replaces the number and the verification label is
        // hidden.
        if (phoneNumber != null) {
            binding.verifyStatus.visible()
            binding.tvMobileNumber.text = phoneNumber.number
            if (phoneNumber.otpVerified) {
                setPhoneVerifiedStatus(R.string.verified, R.color.running_color)
            } else {
                setPhoneVerifiedStatus(R.string.unverified, R.color.errortext_red)
            }
        } else {
            binding.tvMobileNumber.setText(R.string.plz_enter_your_num)
            binding.verifyStatus.gone()
        }

        // Only the four KYC status values show a colored label. Any other value hides all three
        // KYC views.
        when (val status: Int? = userDataResponse.kycStatus) {
            KycStatus.PENDING.statusValue -> {
                 showKycStatus(R.string.pending_status, R.color.stopped_color, userDataResponse.kycStatus)
            }
            KycStatus.VERIFIED.statusValue -> {
                showKycStatus(R.string.verified, R.color.running_color, userDataResponse.kycStatus)
            }
            KycStatus.IN_REVIEW.statusValue -> {
                showKycStatus(R.string.in_review_kyc, R.color.light_orange, userDataResponse.kycStatus)
            }
            KycStatus.REJECTED.statusValue -> {
                showKycStatus(R.string.rejected, R.color.cherry_red, userDataResponse.kycStatus)
            }
            else -> {
                binding.kycLine.gone()
                binding.updateKycLayout.gone()
                binding.verifyStatusKyc.gone()
            }
        }
    }

    fun setupClickListeners() {
        // The password row is visible only when reset permission is exactly true, so null
        // permissions hide it.
        binding.changePasswordLayout.showIf(FeatureFlags.getPasswordPermissions()?.reset == true)
        binding.timezoneDetails.setOnClickListener(::openTimezoneSelector)
        // The user details row opens the user's details; the log-out row logs the user out.
        binding.userDetails.setOnClickListener { activityNavigator.launchUserDetailsActivity(requireContext()) }
        binding.logoutLayout.setOnClickListener(::onLogoutClicked)
        binding.languageDetails.setOnClickListener(::onLanguageClicked)
        binding.selectIconLayout.setOnClickListener(::onAboutClicked)
        binding.changePasswordLayout.setOnClickListener(::onChangePasswordClicked)
        binding.supportDetails.setOnClickListener(::onSupportClicked)
        binding.howToUseDetails.setOnClickListener(::onHelpClicked)
    }

    private fun hideProgress() {
        binding.progressLayout.gone()
    }

    private fun showProgress() {
        binding.progressLayout.visible()
    }

    /**
     * IN_REVIEW and VERIFIED open a status dialog. PENDING and REJECTED open the KYC pending
     * screen with the status. Any other value does nothing.
     */
    private fun updateKycStatus(kycStatus: Int?) {
        if (kycStatus == KycStatus.IN_REVIEW.statusValue) {
            showKycDialog(R.string.kyc_under_process, R.string.kyc_under_process_desc, R.color.light_orange, R.drawable.ic_kyc_under_process)
        } else if (kycStatus == KycStatus.VERIFIED.statusValue) {
            showKycDialog(R.string.kyc_verified, R.string.kyc_verified_desc, R.color.running_color, R.drawable.ic_kyc_verified)
        }  else if (kycStatus == KycStatus.PENDING.statusValue || kycStatus == KycStatus.REJECTED.statusValue) {
            activityNavigator.launchKycPendingActivity(requireActivity(), kycStatus)
        }
    }

    private fun showKycDialog(title: Int, message: Int, backgroundColor: Int, image: Int){
        // The dialog is shown in the child fragment manager under the kyc_status_dialog_tag tag.
        KycStatusDialog.getInstance(
            title,
            message,
            backgroundColor,
            image
        ).show(childFragmentManager,
            "kyc_status_dialog_tag")
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
