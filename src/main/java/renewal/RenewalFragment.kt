/*
 * Runs a step-by-step vehicle renewal dialog: the view model swaps step fragments into R.id.frame,
 * and this fragment drives the title, group and bottom proceed and cancel buttons.
 * onActivityCreated reads the arguments to pick the first step and the renewal action. Each
 * proceed tap then reads input from the current step fragment and either advances or submits. A
 * full or partial success fetches expired and expiring vehicles, shows the confirmation step and
 * posts EventBus updates. Shared state lives in the view model, and binding exists only after
 * onViewCreated, so every view access goes through binding?.
 */
package renewal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.base.Logger
import app.binding.DialogRenewalBinding
import app.extensions.normalize
import app.renewal.callbacks.RenewalInterface
import app.renewal.events.VehicleRenewedEvent
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import app.renewal.vehicle.AllVehiclesRenewalFragment
import app.renewal.vehicle.DistanceInfoFragment
import app.renewal.vehicle.SingleVehicleRenewalFragment
import com.yamme1.R
import events.VehicleListEvent
import extensions.hide
import extensions.setVisible
import extensions.show
import org.greenrobot.eventbus.EventBus
import util.ToastUtils
import vehicle.renewal.VehicleRenewalDialogViewModel

class RenewalFragment : Logger(), RenewalInterface {
    /**
     * Set in onViewCreated; before that, every null-safe call through it does nothing.
     */
    private var binding: DialogRenewalBinding? = null
    override fun getLayoutId() = R.layout.dialog_renewal_layout


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogRenewalBinding.bind(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
        viewModel.getScreen(childFragmentManager)
        viewModel.sourceScreen = arguments?.getString("SOURCE")
        viewModel.detailTitle = arguments?.getString("SCREEN")
        //check which fragment to open all vehicle, single vehicle in case of detail screen
        val step = arguments?.getString("FRAGMENT") ?: "RENEWAL_ALL_VEH"
        viewModel.renewalAction = when (step) {
            "RENEWAL_SINGLE_VEH" -> {
                // Bundle.getLong returns 0 when VEH_ID is absent; with null arguments
                // dismissDialog runs, yet the branch still yields RENEW_SINGLE.
                arguments?.let {
                    viewModel.selectedVehicleIds =
                        listOf(it.getLong("VEH_ID")) // store single vehicle id
                } ?: dismissDialog()
                "RENEW_SINGLE" //action to renew single vehicle
            }
            else -> "RENEW_ALL" //action to renew all vehicles
        }
        setProceedText(getString(R.string.proceed))
        setCancelText(getString(R.string.cancel_text).normalize())
        showStep(step)
    }


    override fun setProceedText(btnText: String) {
        binding?.bottomBar?.proceed?.text = btnText
    }

    override fun setCancelText(btnText: String) {
        binding?.bottomBar?.secondaryCancel?.text = btnText
    }

    //setting click listeners for the cancel and submit buttons
    private fun setupClickListeners() {
        binding?.run {
            // Primary cancel calls onRenewClick and secondary cancel calls onSecondaryClick; both
            // then dismiss the dialog.
            primaryCancel.setOnClickListener(::onPrimaryCancelClicked)
            bottomBar.secondaryCancel.setOnClickListener(::onSecondaryCancelClicked)
            setupSubmitListener()
        }
    }

    /**
     * Kept separate so setProceedEnabled can put the submit handler back after swapping in
     * onEmptyClick.
     */
    private fun setupSubmitListener() {
        binding?.run {
            bottomBar.proceed.setOnClickListener(::onSubmitClicked)
        }
    }

    private fun onPrimaryCancelClicked(ignoredView: View) {
        viewModel.onRenewClick()
        dismissDialog()
    }

    private fun onSecondaryCancelClicked(ignoredView: View) {
        viewModel.onSecondaryClick()
        dismissDialog()
    }

    //submit action
    private fun onSubmitClicked(ignoredView: View) {
        // Tracking runs before handleCurrentStep, so it records the step as it was before this tap
        // moves it on.
        viewModel.trackCurrentStep()
        handleCurrentStep()
    }


    //check which step to handel
    private fun handleCurrentStep() {
        // Each branch casts the step's fragment to the type that step shows; a step not listed
        // makes the tap do nothing.
        when (viewModel.getStep()) {
            "RENEWAL_ALL_VEH" -> {
                val fragment = viewModel.getFragment(viewModel.getStep()) as AllVehiclesRenewalFragment
                viewModel.selectedVehicleIds = fragment.getSelectedVehicleIds()
                // RENEW_ALL goes on to contact details, while RENEW_AGAIN (set after confirmation)
                // and RENEW_SINGLE submit straight away.
                when (viewModel.renewalAction) {
                    "RENEW_ALL" -> showStep("RENEWAL_CONTACT_DETAILS") // show contact details fragment
                    else -> submitRenewal() // submit renewal
                }
            }
            "RENEWAL_SINGLE_VEH" -> {
                // A null result returns early, so the tap neither stores details nor submits until
                // the step fragment supplies them.
                viewModel.setContactDetails(
                    (viewModel.getFragment(viewModel.getStep()) as SingleVehicleRenewalFragment).getDistanceDetails()
                        ?: return)
                submitRenewal()
            }
            "RENEWAL_CONTACT_DETAILS" -> {
                viewModel.setContactDetails(
                    (viewModel.getFragment(viewModel.getStep()) as DistanceInfoFragment).getContactDetails()
                        ?: return)
                submitRenewal()
            }
            "RENEWAL_CONFIRMATION" -> {
                // Switching to RENEW_AGAIN means the next proceed on the all-vehicles step submits
                // directly, with no contact-details step.
                viewModel.renewalAction = "RENEW_AGAIN"
                setCancelText(getString(R.string.cancel_text).normalize())
                setProceedText(getString(R.string.request_for_renewal))
                showStep("RENEWAL_ALL_VEH")
            }
        }
    }

    //shows the container and observes the renewal request result
    private fun submitRenewal() {
        // Shows the container while the request runs; it is hidden again on failure or once the
        // expired-vehicle counts arrive. A null LiveData leaves nothing to observe.
        binding?.bottomBar?.container?.show()
        viewModel.submitRenewal()?.observe(this) {
            handleRenewalResult(it)
        }
    }

    override fun getSelectionMode(): String {
        return viewModel.renewalAction
    }

    override fun setGroupVisible(hidden: Boolean) {
        binding?.group?.setVisible(!hidden)
    }

    /**
     * Lazily created and scoped to this fragment, so first use in onActivityCreated builds it.
     */
    private val viewModel: VehicleRenewalDialogViewModel by viewModels()

    /**
     * Installed on proceed while it is disabled, so taps do nothing.
     */
    private fun onEmptyClick(ignoredView: View?) {}

    //handles success or failure of the renewal request
    private fun handleRenewalResult(result: Pair<Boolean, MessageSuccessErrorModel?>) {
        // Cleared first so failed ids from an earlier attempt do not reach getVehicleCount.
        viewModel.setFailureText(null)
        if (result.first) { // in case of success
            observeExpiredVehicles()
            viewModel.syncVehicles(result.second?.message?.success)
        } else { //observe for errors
            result.second?.message?.error?.let {
                when {
                    // A phone number error takes precedence; only without one are the failed
                    // vehicle ids checked.
                    !it.phone_number.isNullOrBlank() -> ToastUtils.showToast(it.phone_number) // toast for phone number error
                    it.vehicle_ids.isNullOrEmpty() -> { // no failed vehicle ids

                        ToastUtils.showToast(getString(R.string.something_went_wrong))
                    }
                    else -> {
                        viewModel.setFailureText(it.vehicle_ids)
                        // Partial success: some ids failed but others succeeded, so the flow still
                        // syncs and moves to confirmation.
                        if (!result.second?.message?.success.isNullOrEmpty()) {
                            observeExpiredVehicles()
                            viewModel.syncVehicles(result.second?.message?.success)
                        } else {
                            showRenewalError()
                        }
                    }
                }
            } ?: ToastUtils.showToast(getString(R.string.something_went_wrong))
            // Runs on every failure path, including partial success, where handleExpiredVehicles
            // hides the container again later.
            binding?.bottomBar?.container?.hide()
        }
    }

    private fun showRenewalError() {
        // Uses the failure text as the format argument, or an empty string when none is set.
        ToastUtils.showToast(String.format(getString(R.string.could_not_renew), getVehicleCount()))
    }

    override fun getVehicleCount(): String = viewModel.failureText ?: ""

    private fun showStep(step: String) {
        viewModel.advanceStep(R.id.frame, step)
    }

    override fun getCounts(): Pair<Int, Int> {
        // Reads (0, 0) until handleExpiredVehicles has stored counts.
        return viewModel.pageCounts ?: (0 to 0)
    }

    override fun getVehicleIds(): List<Long>? {
        return viewModel.selectedVehicleIds
    }

    //will observe for expired vehicles
    private fun observeExpiredVehicles() {
        viewModel.getExpiredVehicles().observe(this) {
            handleExpiredVehicles(it)
        }
    }

    //shows the confirmation step with expired and expiring counts
    private fun handleExpiredVehicles(model: ExpiredExpiringVehicleListModel) {
        binding?.bottomBar?.container?.hide()
        // A null list counts as 0; for example, 3 expired and 2 expiring ids give pageCounts (3,
        // 2), which are also posted with refresh_banner_data.
        val expired = model.expired_vehicles_ids?.size ?: 0
        val expiring = model.expiring_next_week_ids?.size ?: 0
        viewModel.pageCounts = expired to expiring
        showStep("RENEWAL_CONFIRMATION")
        EventBus.getDefault()
            .post(VehicleListEvent("refresh_banner_data", expired to expiring))
        // Only when opened from vehicle detail; sends the first selected id as a string, or null
        // when no ids are set.
        if (viewModel.sourceScreen == "VEHICLE_DETAIL")
            EventBus.getDefault().post(
                VehicleRenewedEvent(
                    "DETAIL_VEH_RENEWED",
                    viewModel.selectedVehicleIds?.get(0)?.toString()
                )
            )

    }

    override fun setLoading(loading: Boolean) {
        binding?.bottomBar?.container?.setVisible(loading)
    }

    override fun setTitle(title: String) {
        binding?.title?.text = title
    }

    //this method will enable or disable primary action button

    override fun setProceedEnabled(enabled: Boolean) {
        // Enabled restores full alpha and the submit listener; disabled dims the button to 0.6 and
        // swaps in the no-op listener.
        if (enabled) {
            binding?.bottomBar?.proceed?.run {
                alpha = 1f
                setupSubmitListener()
            }
        } else {
            binding?.bottomBar?.proceed?.run {
                alpha = .6f
                setOnClickListener(::onEmptyClick)
            }
        }
    }

    companion object {
        /**
         * The bundle supplies the SOURCE, SCREEN, FRAGMENT and VEH_ID keys read in
         * onActivityCreated.
         */
        fun newInstance(bundle: Bundle?) = RenewalFragment().apply {
            arguments = bundle
        }
    }


}
