/*
 * Drives a collapsible panel that shows the driver and the active duty (consignor) of one vehicle,
 * with each section shown, prompted or hidden according to read and write permission flags.
 * loadVehicleData fetches the vehicle on the main dispatcher and stores its id, first driver id
 * and active duty. It then redraws both sections, and the driver section may be redrawn again
 * later once the driver manager reports that it is initialised. Clicks open pickers or call the
 * repository. Results come back as EventBus messages, which are received only between onCreate,
 * where the subscriber registers, and onDestroy, where it unregisters.
 */
package com.ixlevio.vehicle1.controllers

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import org.greenrobot.eventbus.Subscribe
import com.ixlevio.R
import com.ixlevio.common.manager.data.DriversDataManager
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.ChangeDriverRequest
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import com.ixlevio.vehicle1.duty.DutyController
import com.ixlevio.vehicle1.duty.model.Company
import app.di.AppComponentHolder
import drivers.DriverRepository
import event.MessageEvent
import extensions.gone
import extensions.registerEventBus
import extensions.rotate
import extensions.setVisible
import extensions.unregisterEventBus
import extensions.visible
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import app.analytics.ScreenEventLogger
import navigation.ActivityNavigator
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager
import viewbinding.DriverConsignerBinding

class DriverConsignerController(private val inflater: LayoutInflater) : DefaultLifecycleObserver {

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so injection
        // finishes before the binding is inflated and before the second init block wires the
        // views.
        AppComponentHolder.instance.component().inject(this)
    }

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var driversHttpApiService: DriverRepository

    @Inject
    lateinit var mainCoroutineDispatcher: MainCoroutineDispatcher

    private val binding: DriverConsignerBinding = DriverConsignerBinding.inflate(inflater)
    /**
     * Either looked up from DriversDataManager by driverId or set directly from a driver-updated
     * event.
     */
    private var selectedDriver: DriverModel? = null
    private var loadJob: Job? = null
    /**
     * True only when an id exists and the manager returned a model for it.
     */
    private var driverAssigned: Boolean = false
    /**
     * These three public fields are overwritten by loadVehicleData and by the EventBus handlers.
     */
    var vehicleId: Long? = null
    var driverId: Long? = null
    var activeDuty: Company? = null
    private var dutyController: DutyController? = null

    val rootView: View
        get() = binding.root

    init {
        // The duty controller shares this binding and reports the chosen company back through the
        // callback.
        dutyController = DutyController(binding = binding) { company ->
           onCompanySelected(company)
        }
        // Because of the safe calls, the duty controller is attached to a lifecycle here only if
        // the root already has a view-tree lifecycle owner.
        binding.root.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(dutyController!!)
        setupClickListeners()
        // Both sections start hidden until vehicle data is loaded.
        resetDriverSection()
        resetDutySection()
    }

    private fun setupClickListeners() {
        binding.ibExpandCollapse.setOnClickListener(::onExpandCollapseClicked)
        binding.tvDriverConsignerTitle.setOnClickListener(::onDriverLabelClicked)
        binding.btnCallDriver.setOnClickListener(::onCallDriverClicked)
        binding.btnChangeDriver.setOnClickListener(::onChangeDriverClicked)
        binding.endDutyTv.setOnClickListener(::onEndDutyClicked)
        binding.tvAssignDriverInactive.setOnClickListener(::onAssignDriverClicked)
        binding.tvAssignDutyInactive.setOnClickListener(::onAssignDutyClicked)
    }

    /**
     * The company may be null, in which case updateAssignmentViews falls back to the prompt or the
     * hidden state. The panel is forced open either way.
     */
    private fun onCompanySelected(company: Company?) {
        activeDuty = company
        updateAssignmentViews()
        binding.clDriverConsignerLayout.setVisible(true)
    }

    private fun onAssignDutyClicked(view: View) {
        assignDuty()
    }

    private fun onExpandCollapseClicked(view: View) {
        toggleDetails()
    }

    private fun onDriverLabelClicked(view: View) {
        toggleDetails()
    }

    private fun onCallDriverClicked(view: View) {
        callDriver()
    }

    private fun onChangeDriverClicked(view: View) {
        changeDriver()
    }

    private fun onEndDutyClicked(view: View) {
        endDuty()
    }

    private fun onAssignDriverClicked(view: View) {
        assignDriver()
    }

    private fun updateDutyName() {
        binding.tvDutyName.text = activeDuty?.name
    }

    /**
     * Example: driverId 42 with no driver 42 in the manager gives driverAssigned false, so a
     * reader sees the assign prompt. Without read permission the whole driver section is hidden.
     */
    private fun refreshDriverState() {
        selectedDriver = driverId?.let { DriversDataManager.getInstance().getDriverById(it) }
        driverAssigned = driverId != null && selectedDriver != null
        if (FeatureFlags.driverPermissions()?.isReadable == true) {
            if (driverAssigned) {
                showDriverDetails()
                // Flips the panel. After loadVehicleData has collapsed it, this re-expands it and
                // logs an expand analytics event.
                toggleDetails()
            } else {
                showAssignDriverPrompt()
            }
        } else {
            resetDriverSection()
        }
    }

    private fun updateDriverLabel() {
        // Both readable gives the combined label, and only consignor readable gives the consignor
        // label. Every other case, including neither being readable, shows the driver label.
        binding.tvDriverConsignerTitle.text = when {
            FeatureFlags.consignorPermissions()?.isReadable == true && FeatureFlags.driverPermissions()?.isReadable == true -> binding.root.context.getString(R.string.driver_and_consignor)
            FeatureFlags.consignorPermissions()?.isReadable == true -> binding.root.context.getString(R.string.consignor)
            else -> binding.root.context.getString(R.string.driver)
        }
    }

    private fun showDriverDetails() {
        binding.tvAssignDriverInactive.gone()
        binding.rlAssignDriverActive.visible()
        binding.tvDriverName.text = selectedDriver?.name
    }

    private fun showAssignDriverPrompt() {
        binding.tvAssignDriverInactive.visible()
        binding.rlAssignDriverActive.gone()
    }

    private fun resetDriverSection() {
        binding.tvAssignDriverInactive.gone()
        binding.rlAssignDriverActive.gone()
    }

    private fun openDriverPicker(isChangeDriver: Boolean) {
        activityNavigator.openDriverSelection(binding.root.context, isChangeDriver, driverId)
    }

    private fun showDutyDetails() {
        binding.tvAssignDutyInactive.gone()
        binding.viewDriverConsignerDivider.visible()
        binding.rlAssignDutyActive.visible()
        updateDutyName()
        // Ending a duty is offered only to users with consignor write permission.
        if (FeatureFlags.consignorPermissions()?.isWritable == true) {
            binding.endDutyTv.visible()
        } else {
            binding.endDutyTv.gone()
        }
    }

    private fun showAssignDutyPrompt() {
        binding.tvAssignDutyInactive.visible()
        binding.rlAssignDutyActive.gone()
    }

    private fun resetDutySection() {
        binding.tvAssignDutyInactive.gone()
        binding.viewDriverConsignerDivider.gone()
        binding.rlAssignDutyActive.gone()
    }

    private fun assignDriver() {
        openDriverPicker(false)
        ScreenEventLogger.logScreen(AnalyticsConstants.assignDriverClicked(), "Live View")
    }

    private fun assignDuty() {
        dutyController?.assignDuty()
        ScreenEventLogger.logScreen(AnalyticsConstants.assignDutyClicked(), "Live View")

    }

    private fun callDriver() {
        activityNavigator.dialNumber(binding.root.context, selectedDriver?.phoneNumber)
        ScreenEventLogger.logScreen(AnalyticsConstants.callDriverClicked(), "Live View")
    }

    private fun changeDriver() {
        // Logged before the permission check, so denied attempts are recorded too.
        ScreenEventLogger.logScreen(AnalyticsConstants.changeDriverClicked(), "Live View")
        if (FeatureFlags.driverPermissions()?.isWritable == true) {
            openDriverPicker(true)
        } else {
            val message = binding.root.context.resources?.getString(R.string.you_do_not_have_permission)
            ToastUtils.showToast(message)
        }
    }

    private fun endDuty() {
        dutyController?.endDuty()
        ScreenEventLogger.logScreen(AnalyticsConstants.endDutyClicked(), "Live View")
    }

    private fun collapseDetails() {
        binding.clDriverConsignerLayout.setVisible(false)
        binding.ibExpandCollapse.rotate(180f, 0f)
    }

    private fun expandDetails() {
        binding.clDriverConsignerLayout.setVisible(true)
        binding.ibExpandCollapse.rotate(0f, 180f)
    }

    private fun toggleDetails() {
        // Any state other than VISIBLE, whether GONE or INVISIBLE, counts as collapsed and leads
        // to expansion. The arrow turns from 0 to 180 degrees when expanding and back when
        // collapsing.
        if (binding.clDriverConsignerLayout.visibility == View.VISIBLE) {
            collapseDetails()
            AnalyticsTracker.logEvent(AnalyticsConstants.driverDetailsToggled(), AnalyticsParams().put(AnalyticsConstants.actionKey(), AnalyticsConstants.collapseAction()).put(AnalyticsConstants.screenKey(), "Live View"), AnalyticsTracker.AnalyticsProvider.FLURRY)
        } else {
            expandDetails()
            AnalyticsTracker.logEvent(AnalyticsConstants.driverDetailsToggled(), AnalyticsParams().put(AnalyticsConstants.actionKey(), AnalyticsConstants.expandAction()).put(AnalyticsConstants.screenKey(), "Live View"), AnalyticsTracker.AnalyticsProvider.FLURRY)
        }
    }

    private fun ensureDriversInitialised() {
        val manager = DriversDataManager.getInstance()
        if (manager.isInitialised) {
            refreshDriverState()
        } else {
            // The driver state is not refreshed here. It is refreshed when the
            // "notify_driver_data_initialised" event arrives.
            manager.softInit()
        }
    }

    private fun updateAssignmentViews() {
        // The duty controller is kept in step with the current vehicle before the duty views are
        // redrawn.
        vehicleId?.let { dutyController?.setVehicleId(it) }
        // Readable with a non-blank duty name shows the details. Readable with a blank or null
        // name shows the prompt only to writers. Any other case hides the section.
        if (FeatureFlags.consignorPermissions()?.isReadable == true) {
            if (!activeDuty?.name.isNullOrBlank()) {
                showDutyDetails()
            } else if (FeatureFlags.consignorPermissions()?.isWritable == true) {
                showAssignDutyPrompt()
            } else {
                resetDutySection()
            }
        } else {
            resetDutySection()
        }
    }

    fun loadVehicleData(vehicleId: Long) {
        // The scope uses the main dispatcher, so the view updates after await run on the main
        // thread. onDestroy cancels only the job stored here.
        loadJob = CoroutineScope(mainCoroutineDispatcher).launch {
            val vehicleModel = VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(vehicleId)
                .await()

            this@DriverConsignerController.vehicleId = vehicleId
            // A null model or a null or empty driver list leaves driverId null.
            driverId = vehicleModel?.driverIdList?.firstOrNull()
            activeDuty = vehicleModel?.activeDuty

            // Collapsing first means the toggle in refreshDriverState opens the panel again.
            if (binding.clDriverConsignerLayout.visibility == View.VISIBLE) {
                collapseDetails()
            }

            ensureDriversInitialised()
            updateAssignmentViews()
            updateDriverLabel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriversEvent(event: DriverManagerNotifier) {
        // Messages are matched by exact string, and any other message is ignored.
        when (event.message) {
            "notify_single_driver_updated_failure" -> resetDriverSection()
            "notify_driver_data_initialised" -> refreshDriverState()
            "notify_single_driver_updated_success" -> {
                selectedDriver = event.`object` as DriverModel?
                if (selectedDriver != null) {
                    // The driver's uniqueId is converted with toLong and becomes the current
                    // driverId.
                    driverId = selectedDriver?.uniqueId!!.toLong()
                    showDriverDetails()
                    binding.clDriverConsignerLayout.setVisible(true)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetDriverModel(driversEventBus: MessageEvent) {
        // Messages on this event type carry either a driver id, a chosen driver id or an error
        // text in object, depending on the message.
        when (driversEventBus.message) {
            "change_vehicle_success" -> {
                // The repository is asked for the newly linked driver.
                driverId = driversEventBus.`object` as Long?
                driversHttpApiService.getDriver(driverId)
            }

            "Select_driver" -> {
                // -1 means the current driver is to be removed from the vehicle
                if (driversEventBus.`object` as Long? != -1L) {
                    // While a driver is shown, the request targets that driver's vehicleId.
                    // Otherwise it targets this controller's vehicleId.
                    if (selectedDriver != null) {
                        driversHttpApiService.changeDriverVehicle(
                            selectedDriver?.vehicleId,
                            ChangeDriverRequest(driversEventBus.`object` as Long?),
                        )
                    } else {
                        driversHttpApiService.changeDriverVehicle(
                            vehicleId,
                            ChangeDriverRequest(driversEventBus.`object` as Long?),
                        )
                    }
                } else {
                    // Removal sends the currently selected driver's vehicle and its uniqueId as a
                    // Long.
                    driversHttpApiService.removeDriver(
                        selectedDriver?.vehicleId,
                        ChangeDriverRequest(selectedDriver?.uniqueId?.toLong()),
                    )
                }
            }

            "remove_driver_success" -> {
                // After removal driverId becomes 0 rather than null.
                driverId = 0
                showAssignDriverPrompt()
                binding.clDriverConsignerLayout.setVisible(true)
            }

            "remove_driver_failure" -> {
                // For a failure, the object is treated as the message text to toast.
                ToastUtils.showToast(driversEventBus.`object` as String?)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        registerEventBus(this)
        // Registration happens before the duty dialog opens, so its follow-up events can be
        // received.
        dutyController?.openDialog()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling first stops a pending load from touching views after destruction.
        // Unregistering then stops further event delivery.
        loadJob?.cancel()
        unregisterEventBus(this)
        dutyController?.closeDialog()
    }
}
