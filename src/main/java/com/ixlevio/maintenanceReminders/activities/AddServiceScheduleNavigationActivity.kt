/*
 * Runs a three-step add-service-schedule flow (select service, set schedule, select recipients)
 * hosted in a navigation graph, with a stepper and a loader overlay driven by
 * ServiceScheduleViewModel LiveData. Child steps and other screens talk to it through EventBus
 * events, which fill in the view model's schedule or end the flow. It is registered on EventBus in
 * onCreate and unregistered in onDestroy. Saving and deleting each observe a LiveData returned by
 * the view model. On success it posts list-refresh events and finishes, or shows a success dialog.
 */
package com.ixlevio.maintenanceReminders.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import maintenance.ui.ScheduleSuccessFragment
import app.binding.ActivityAddServiceScheduleBinding
import app.maintenance.ServiceScheduleViewModel
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.selectRecipient.SelectRecipientsFragment
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ScheduleDetailEvent
import com.ixlevio.maintenanceReminders.models.ServiceScheduleEvent
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import extensions.capitalizeFirst
import extensions.register
import extensions.setVisible
import extensions.unregister
import nc.AnalyticsTracker
import notifications.ReminderNotification
import notifications.ReminderNotificationsCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import util.ToastUtils

class AddServiceScheduleNavigationActivity : BaseActivity(), ReminderNotificationsCallback {

    /**
     * Scoped to this activity by viewModels(), so the schedule being built survives configuration
     * changes.
     */
    val viewModel: ServiceScheduleViewModel by viewModels()

    /**
     * Lazy so the lookup runs only after setContentView has attached the nav host; resolving it
     * earlier would fail the cast because findFragmentById would return null.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_add_service_fragment) as NavHostFragment).navController

    }

    /**
     * Assigned first thing in onCreate; every view helper below reads it, and using it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAddServiceScheduleBinding

    private fun observeStepperVisibility() {
        val formValidLiveData = viewModel.formValidLiveData
        // The guard adds no second observer on repeat calls, but it also skips observing when any
        // other owner already observes this LiveData.
        if (!formValidLiveData.hasObservers()) {
            formValidLiveData.observe(this) {
                updateStepperVisibility(it)
            }
        }
    }

    private fun observeShowLoader() {
        val showLoaderLiveData = viewModel.showLoaderLiveData
        if (!showLoaderLiveData.hasObservers()) {
            showLoaderLiveData.observe(this) { updateLoaderVisibility(it) }
        }
    }


    private fun updateStepperVisibility(enable: Boolean) {
        binding.stepperCv.setVisible(enable)
    }

    private fun updateLoaderVisibility(isLoading: Boolean) {
        binding.progressView.llLoader.setVisible(isLoading)
    }

    /**
     * Ids 0 to 2 follow the order of the three navigation steps.
     */
    private fun setupStepper() {
        binding.stepper.setList(
            arrayListOf(
                AnalyticsTracker(0, getString(R.string.select_service)),
                AnalyticsTracker(1, getString(R.string.set_schedule)),
                AnalyticsTracker(2, getString(R.string.select_recipients))
            )
        )
    }

    /**
     * The graph comes from the "nav_graph_res" extra, falling back to the default graph when the
     * extra or the whole extras bundle is missing. The start destination is always forced to the
     * select-service step, and the intent extras become its start arguments.
     */
    private fun initNavGraph() {
        val navGraph = navController.navInflater.inflate(
            intent?.extras?.getInt("nav_graph_res", R.navigation.nav_graph_add_service_schedule)
                ?: R.navigation.nav_graph_add_service_schedule
        ).apply {
            setStartDestination(R.id.addScheduleSelectServiceFragment)
        }
        navController.setGraph(navGraph, intent.extras)
    }


    /**
     * Stepper enabling is handled through disableStepList and enableStepList instead, so this
     * callback does nothing.
     */
    override fun setStepperEnabled(enable: Boolean) {

    }

    override fun getSaveButtonText(): String {
        return getString(R.string.save_text)
    }

    /**
     * Returning false for both this and isSelectable reports save and selection as off to the
     * recipients callback user.
     */
    override fun isSaveEnabled(): Boolean? {
        return false
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun onStepperClosed() {
    }

    private fun showDeleteDialog() {
        val deleteString = getString(R.string.delete_schedule_message)
        val delete = getString(R.string.delete)
        val cancel = getString(R.string.cancel_text).capitalizeFirst()
        // The title is empty, so only the message and the two buttons are shown; confirming runs
        // the deletion.
        ConfirmDialog(this,
            "",
            deleteString,
            delete,
            cancel,
            object : ConfirmListener {
                override fun onConfirm() {
                    submitSchedule()
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * The loader is shown before the request. The data branch and the error branch are checked
     * independently, so a resource carrying both would finish the screen and also show a toast.
     * Result code 100 tells the caller the schedule was deleted.
     */
    private fun submitSchedule() {
        val viewModel = this.viewModel
        viewModel.showLoaderLiveData.value = true
        val deleteLiveData = viewModel.deleteSchedule()
        if (deleteLiveData != null && !deleteLiveData.hasObservers()) {
            deleteLiveData.observe(this) { resource ->
                resource?.data?.let {
                    viewModel.showLoaderLiveData.value = false
                    EventBus.getDefault().post(ScheduleDetailEvent("update_schedule_list"))
                    setResult(100)
                    finish()
                }
                resource.error?.let { error ->
                    viewModel.showLoaderLiveData.value = false
                    ToastUtils.showToast(error.message)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddServiceScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Subscribes before the graph is built, so events posted while the first step starts are
        // already received.
        register()
        val title = getString(R.string.add_schedule)
        setupToolbar(title, true)
        initNavGraph()
        observeStepperVisibility()
        observeShowLoader()
        setupStepper()
    }

    override fun onDestroy() {
        unregister()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only when permissions are writable; the edit item is dropped
        // because this screen only offers delete.
        if (FeatureFlags.getPermissions()?.isWritable == true) {
            menuInflater.inflate(R.menu.menu_document_detail, menu)
            menu?.removeItem(R.id.edit)
        }
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
                true
            }
            item.itemId == R.id.delete -> {
                showDeleteDialog()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.removeItem(R.id.edit)
        // Delete stays in the menu only while isRequestInFlight is true; otherwise it is removed
        // each time the menu is prepared.
        if (viewModel.isRequestInFlight.not()) {
            menu?.removeItem(R.id.delete)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun serviceScheduleEvent(serviceScheduleEvent: ServiceScheduleEvent) {
        // Any other message is ignored.
        when {
            // Both lists are told to refresh before finishing, so the screen underneath is current
            // when it reappears.
            serviceScheduleEvent.message == "SCHEDULE_CREATED_SUCCESS" -> {
                EventBus.getDefault().post(ScheduleDetailEvent("update_schedule_list"))
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "update_reminder_list",
                        null,
                        MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
                    )
                )
                finish()

            }

            // An update also refreshes the schedule-details screen, which a new schedule does not
            // have yet.
            serviceScheduleEvent.message == "SCHEDULE_UPDATED_SUCCESS" -> {
                EventBus.getDefault().post(ScheduleDetailEvent("update_schedule_list"))
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "update_reminder_list",
                        null,
                        MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
                    )
                )
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "update_reminder_list",
                        null,
                        MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS
                    )
                )
                finish()
            }
        }

    }

    fun disableStepList() {
        binding.stepper.disableSteps()
    }

    fun enableStepList() {
        binding.stepper.enableSteps()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun maintenanceEventReceived(maintenanceReminderEvent: MaintenanceReminderEvent) {
        when (maintenanceReminderEvent.message) {
            "SERVICE_TASK_SELECTED_LIST_RECEIVED" -> {
                // A payload that is not an ArrayList sets taskIds to null; non-Int elements are
                // dropped, e.g. [3, "x", 7] becomes [3, 7].
                val list = maintenanceReminderEvent.`object` as? ArrayList<*>
                viewModel.schedule?.taskIds = list?.filterIsInstance<Int>()?.let { ArrayList(it) }
            }

            "SELECTED_VEHICLE_RECEIVED" -> {
                val vehicleData = maintenanceReminderEvent.`object` as? VehicleDataModel
                // uniqueId is parsed as a Long, so a non-numeric id such as "A12", or a missing
                // vehicle, leaves truckId null.
                viewModel.schedule?.truckId = vehicleData?.uniqueId?.toLongOrNull()
            }
        }
    }

    override fun getNotifications(): ArrayList<ReminderNotification>? {
        return viewModel.schedule?.notifications
    }

    override fun getNoteText(): String? {
        return getString(R.string.reminder_3rd_screen_note)
    }

    override fun updateNotifications(notifications: ArrayList<ReminderNotification>) {
        viewModel.setNotifications(notifications)
    }

    /**
     * Notifications are stored first so that saveSchedule sends the latest recipient choices. The
     * loader is hidden on any emission. Non-null data opens the success dialog under the tag
     * "service_schedule_created_dialog"; otherwise the error message is toasted.
     */
    override fun onSaveClicked(allNotifications: ArrayList<ReminderNotification>) {
        updateNotifications(allNotifications)
        val saveLiveData = viewModel.saveSchedule()
        if (saveLiveData != null && !saveLiveData.hasObservers()) {
            saveLiveData.observe(this) { resource ->
                viewModel.showLoaderLiveData.value = false
                if (resource.data != null) {
                    ScheduleSuccessFragment.newInstance(viewModel.isRequestInFlight)
                        .show(supportFragmentManager, "service_schedule_created_dialog")
                } else
                    ToastUtils.showToast(resource.error?.message)
            }
        }
    }

    override fun onBackPressed() {

        // Back behaves normally on every step except the recipients step.
        if (navController.currentDestination?.id != R.id.reminderSelectRecipientsFragment) {
            super.onBackPressed()
            return
        }
        // On the recipients step, back returns to the schedule step instead of leaving the screen
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_add_service_fragment) as NavHostFragment


        val fragments = navHostFragment.childFragmentManager.fragments
        // If the top child is not the recipients fragment, back is consumed and nothing happens.
        if (fragments.last() !is SelectRecipientsFragment) return
        (fragments.first() as SelectRecipientsFragment).apply {
            // Inside apply, lifecycleScope belongs to the recipients fragment, so onNavigateBack
            // runs only once that fragment is at least started.
            lifecycleScope.launchWhenStarted {
                onNavigateBack()
            }
            // The step list is re-enabled before returning to the set-schedule step.
            enableStepList()
            (fragments.first() as SelectRecipientsFragment).navigateTo(
                R.id.action_reminderSelectRecipientsFragment_to_addScheduleSetScheduleFragment
            )

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vehicleUpdateEvent(events: VehicleManagerNotifier) {
        // Keeps truckId and the observed vehicle LiveData in step; a missing or mistyped payload
        // sets both to null.
        if (events.message == "notify_single_vehicle_updated_success") {
            val vehicleData = events.`object` as? VehicleDataModel
            viewModel.schedule?.truckId = vehicleData?.uniqueId?.toLongOrNull()
            viewModel.vehicleDataLiveData.value = vehicleData
        }
    }

    /**
     * Exposed so the step fragments can set the activity title through the base class.
     */
    fun setToolbarTitle(title: String) {
        setActivityTitle(title)
    }
}
