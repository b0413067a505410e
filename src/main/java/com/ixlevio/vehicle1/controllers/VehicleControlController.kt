/*
 * Drives a collapsible lock/unlock panel for one vehicle. setVehicleId shows a progress bar and
 * asks MobilizerApiService for the mobilizer status. Results and request outcomes come back as
 * MobilizerEvent messages on the main thread through the event bus. Those messages set the switch,
 * enable or disable it, choose a banner for MobilityBannerListener, and start or stop a 15-second
 * polling job while a request is pending. The host must forward onCreate and onDestroy so the bus
 * subscription and the jobs are opened and closed.
 */
package com.ixlevio.vehicle1.controllers

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.vehicle1.immoblise.model.Data
import app.di.AppComponentHolder
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import extensions.gone
import extensions.registerEventBus
import extensions.rotate
import extensions.setVisible
import extensions.unregisterEventBus
import extensions.visible
import featuretoggle.FeatureToggleFlags
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobilizer.MobilizerApiService
import mobilizer.MobilizerEvent
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import permissions.PermissionType
import vehicle.manager.VehicleFragmentDataManager
import viewbinding.VehicleControlBinding

/**
 * inflater builds the panel's views. mobilityBannerListener receives a colour and text resource
 * pair each time a status is handled.
 */
class VehicleControlController(
    private val inflater: LayoutInflater,
    private val mobilityBannerListener: MobilityBannerListener
) : DefaultLifecycleObserver {

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    @Inject
    lateinit var mainCoroutineDispatcher: MainCoroutineDispatcher

    @Inject
    lateinit var mobilizerApiService: MobilizerApiService

    /**
     * Property initializers and init run in declaration order, so binding exists before
     * setClickListeners reads it in init.
     */
    private val binding = VehicleControlBinding.inflate(inflater)
    /**
     * Stays null until setVehicleId is called. The switch handlers use !!, so toggling before then
     * throws a NullPointerException.
     */
    private var vehicleId: Long? = null
    private var mobilityStatusJob: Job? = null
    /**
     * Kept as one instance so it can be detached and reattached around changes to the switch made
     * in code.
     */
    private val switchListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener(::onSwitchChanged)
    private var expandCollapseJob: Job? = null

    init {
        // The injected lateinit fields are read only by later callbacks, so injecting here fills
        // them before any use.
        AppComponentHolder.getInstance().getComponent().inject(this)
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.ibExpandCollapse.setOnClickListener(::onExpandButtonClick)
        binding.ibCollapse.setOnClickListener(::onCollapseButtonClick)
        binding.ibTrack.setOnClickListener(::onTrackButtonClick)
    }

    private fun onExpandButtonClick(view: View) {
        expandCollapseView()
    }

    private fun onCollapseButtonClick(view: View) {
        expandCollapseView()
    }

    /**
     * Turning the switch on asks for confirmation first, while turning it off sends the mobilize
     * request at once. In both paths the switch is disabled until a MobilizerEvent re-enables or
     * resets it.
     */
    private fun onSwitchChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            showLockConfirmation()
        } else {
            mobilizerApiService.mobilize(vehicleId!!)
            binding.switchOnOff.isEnabled = false
        }
    }

    private fun showLockConfirmation() {
        ConfirmDialog(
            binding.root.context,
            binding.root.context.getString(R.string.vehicle_lock),
            binding.root.context.getString(R.string.veh_lock_warning),
            binding.root.context.getString(R.string.ok_text),
            binding.root.context.getString(R.string.cancel_text), object : ConfirmListener {
                // Cancelling puts the switch back to unchecked without firing onSwitchChanged
                // again.
                override fun onCancel() {
                    revertSwitchState()
                }

                override fun onConfirm() {
                    mobilizerApiService.immobilize(vehicleId!!)
                    binding.switchOnOff.isEnabled = false
                }
            }
        )
    }

    private fun onTrackButtonClick(view: View) {
        vehicleId?.let { ActivityNavigator.openTracking(binding.root.context, it) }
    }

    private fun refreshVehicle() {
        // Only llImmobilise is checked here. A visible llElock stays open.
        if (binding.llImmobilise.visibility == View.VISIBLE) collapseView()
        showProgress()
        refreshStatus()
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
        refreshVehicle()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        registerEventBus(this)
    }

    /**
     * Unsubscribing first stops events from reaching the binding, and then both coroutine jobs are
     * cancelled.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        unregisterEventBus(this)
        expandCollapseJob?.cancel()
        cancelMobilityStatusJob()
        super.onDestroy(owner)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMobilizerMain(event: MobilizerEvent) {
        // Success of an immobilize or mobilize request only triggers a new status fetch. The
        // switch's final state and enabled flag are set later by handleMobilizerStatus.
        when (event.getMessage()) {
            "get_mobilizer_status_success" -> {
                // The status message must carry a Data object, or the cast throws
                // ClassCastException.
                val responseData = event.getObject() as Data
                handleMobilizerStatus(responseData)
            }
            "on_immob_req_success" -> {
                refreshStatus()
                Toast.makeText(LocoApplication.getInstance(), R.string.immob_req_sent, Toast.LENGTH_LONG)
                    .show()
            }
            "on_mob_req_success" -> {
                refreshStatus()
                Toast.makeText(LocoApplication.getInstance(), R.string.mob_req_sent, Toast.LENGTH_LONG)
                    .show()
            }
            "on_immob_req_failure", "on_mob_req_failure" -> {
                // This also swaps the progress bar back for the switch. The event object is shown
                // as the toast text.
                revertSwitchState()
                binding.switchOnOff.isEnabled = true
                Toast.makeText(
                    LocoApplication.getInstance(),
                    event.getObject() as String?,
                    Toast.LENGTH_LONG
                ).show()
            }

        }
    }

    private fun expandCollapseView() {
        // Runs on the main dispatcher because expandView suspends on the vehicle lookup and then
        // changes views.
        expandCollapseJob = CoroutineScope(mainCoroutineDispatcher).launch {
            // The panel counts as open if either section is visible. For example, with only
            // llElock visible the click collapses and records the collapse action.
            val strExtra = if (binding.llImmobilise.visibility == View.VISIBLE ||
                binding.llElock.visibility == View.VISIBLE
            ) {
                collapseView()
                AnalyticsConstants.collapseAction()
            } else {
                expandView()
                AnalyticsConstants.expandAction()
            }
            AnalyticsTracker.trackEvent(
                AnalyticsConstants.expandCollapseEvent(),
                AnalyticsParams().put(AnalyticsConstants.actionKey(), strExtra)
                    .put(AnalyticsConstants.screenKey(), "Live View"), AnalyticsTracker.AnalyticsProvider.FLURRY
            )
        }
    }

    private fun collapseView() {
        binding.llImmobilise.setVisible(false)
        binding.llElock.setVisible(false)
        binding.ibExpandCollapse.rotate(180f, 0f)
    }

    /**
     * The arrow rotates even when the vehicle is null or neither section qualifies. In that case
     * the panel still looks closed, so the next click tries to expand again.
     */
    private suspend fun expandView() {
        val vehicle =
            VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(vehicleId)
                .await()
        if (vehicle != null) {
            // The immobilise section needs both isUsesImmobilization == true and the immobilize
            // permission.
            if (vehicle.isUsesImmobilization == true && FeatureFlags.vehiclePermissionCheck(
                    PermissionType.IMMOBILIZE_PERMISSION,
                    vehicle.vehiclePermissions
                )
            ) {
                binding.llImmobilise.setVisible(true)
            }
            // The e-lock section needs that exact elockType and the downtime flag switched off.
            if (vehicle.elockType == "dhanuka_lock" && !FeatureToggleFlags.isDowntimeFlag()) {
                binding.llElock.setVisible(true)
            }
        }

        binding.ibExpandCollapse.rotate(0f, 180f)
    }

    /**
     * mobilizationRequestStatus 0 means no request is pending: the switch is enabled, polling
     * stops, and mobilized picks the unlocked (0) or lock-active banner. Status 1 or 2 disables
     * the switch, shows the matching in-progress banner and starts polling. For example, status 2
     * with mobilized 1 gives a checked, disabled switch, the lock-in-progress banner and a polling
     * job. Any other status updates only the switch position.
     */
    private fun handleMobilizerStatus(responseData: Data) {
        binding.apply {
            switchOnOff.visible()
            progressBar.gone()
        }
        updateSwitchState(responseData)
        when (responseData.mobilizationRequestStatus) {
            0 -> {
                binding.switchOnOff.isEnabled = true
                cancelMobilityStatusJob()
                when (responseData.mobilized) {
                    0 -> showUnlockedBanner()
                    else -> showLockActiveBanner()
                }
            }
            1 -> {
                binding.switchOnOff.isEnabled = false
                showUnlockInProgressBanner()
                startMobilityStatusRecurringJob()
            }
            2 -> {
                binding.switchOnOff.isEnabled = false
                showLockInProgressBanner()
                startMobilityStatusRecurringJob()
            }
        }
    }

    /**
     * The listener is removed during the flip so the change made in code does not open the dialog
     * or send a request.
     */
    private fun revertSwitchState() {
        showSwitchHideProgress()
        binding.switchOnOff.setOnCheckedChangeListener(null)
        binding.switchOnOff.isChecked = !binding.switchOnOff.isChecked
        binding.switchOnOff.setOnCheckedChangeListener(switchListener)
    }


    private fun updateSwitchState(responseData: Data) {
        binding.switchOnOff.setOnCheckedChangeListener(null)
        // Any nonzero mobilized value shows the switch as on.
        binding.switchOnOff.isChecked = responseData.mobilized != 0
        binding.switchOnOff.setOnCheckedChangeListener(switchListener)
    }

    private fun refreshStatus() {
        mobilizerApiService.fetchMobilizerStatus(vehicleId)
    }

    // Polls the mobilizer status every 15 seconds while a request is pending
    private fun startMobilityStatusRecurringJob() {
        // Each pending status fetched by polling calls this again. This check keeps a single
        // polling loop running.
        if (mobilityStatusJob?.isActive == true) return
        // Fetches at once and then waits. The loop ends only when the job is cancelled, either by
        // a status of 0 or by onDestroy.
        mobilityStatusJob = CoroutineScope(defaultDispatcher).launch {
            while (true) {
                mobilizerApiService.fetchMobilizerStatus(vehicleId)
                delay(15000L)
            }
        }
    }

    private fun cancelMobilityStatusJob() {
        mobilityStatusJob?.cancel()
    }

    private fun showUnlockedBanner() {
        // The pair is (colour resource, string resource). The unlocked case passes -1 for both
        // instead of resource ids.
        mobilityBannerListener.showBanner(Pair(-1, -1))
    }

    private fun showLockActiveBanner() {
        mobilityBannerListener.showBanner(
            Pair(
                R.color.errortext_red,
                R.string.veh_lock_active
            )
        )
    }

    private fun showLockInProgressBanner() {
        mobilityBannerListener.showBanner(
            Pair(
                R.color.light_orange,
                R.string.veh_lock_in_progress
            )
        )
    }

    private fun showUnlockInProgressBanner() {
        mobilityBannerListener.showBanner(
            Pair(
                R.color.running_color,
                R.string.veh_unlock_in_progress
            )
        )
    }

    /**
     * The switch and progressBar take turns in one spot. showProgress covers the time between a
     * status fetch and its event.
     */
    private fun showSwitchHideProgress() {
        binding.switchOnOff.visible()
        binding.progressBar.gone()
    }

    private fun showProgress() {
        binding.switchOnOff.gone()
        binding.progressBar.visible()
    }

    /**
     * The first element of the pair is a colour resource id and the second is a string resource
     * id.
     */
    interface MobilityBannerListener {
        fun showBanner(data: Pair<Int, Int>)
    }

    /**
     * The host adds this view to its own layout. The binding is inflated without a parent.
     */
    fun getRootView(): View {
        return binding.root
    }

}
