/*
 * Shows one service schedule, picked by the "schedule_id" argument, as a list fed by
 * ScheduleDetailsViewModel, and lets the user edit or delete it from an overflow power menu.
 * onCreateView wires the menu, registers the observers for renewal, reminder taps and edit
 * requests, and subscribes to EventBus. initViews3 then loads the schedule and binds the loader
 * overlay to closeLiveData. Each load or delete posts true to closeLiveData first and false when
 * its result arrives. MaintenanceReminderEvents aimed at SCHEDULE_DETAILS either reload the
 * schedule or hand a page of reminders to the view model, and the subscription ends in
 * onDestroyView.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.yamme1.R
import com.ixlevio.accesscontrol.model.ReadWriteAssignPermissions
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.ScheduleDetailEvent
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import databinding.ServiceScheduleDetailBinding
import app.di.AppComponentHolder
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import extensions.StringUtils
import extensions.disableAnimations
import extensions.normalizeText
import extensions.registerEventBus
import extensions.setVisible
import extensions.unregisterEventBus
import javax.inject.Inject
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import overflowmenu.OverflowMenuAdapter
import overflowmenu.OverflowMenuItemModel
import callback.MutableStateHolder
import powermenu.PowerMenuPlacement
import maintenance.ui.ReminderDetailDialog
import renewal.RenewalFragment
import renewal2.RenewSubscriptionFragment
import util.CurrencyFormatter
import util.FeatureFlags
import util.ToastUtils
import app.maintenance.ScheduleDetailsViewModel

class ServiceScheduleDetailFragment : BaseNavigationFragment() {
  @Inject lateinit var activityNavigator: ActivityNavigator
  lateinit var binding: ServiceScheduleDetailBinding
  private var threeDotsMenuItem: MenuItem? = null

  /**
   * Injection runs at construction, before any lifecycle callback, so activityNavigator is ready
   * by the time a menu action or reminder tap uses it.
   */
  init {
    AppComponentHolder.getInstance().getAppComponent().inject(this)
  }

  private val viewModel: ScheduleDetailsViewModel by viewModels()
  /**
   * Lazy because buildPowerMenu calls requireContext(), which throws before the fragment is
   * attached; the first access is in onCreateView.
   */
  private val powerMenu: CustomPowerMenu<*, *> by lazy { buildPowerMenu() }
  /**
   * The position argument is ignored, and onMenuItemAction picks the action from the item's title
   * alone.
   */
  private val itemClickListener =
    MutableStateHolder<OverflowMenuItemModel> { _: Int, item: OverflowMenuItemModel ->
      onMenuItemAction(item)
    }

  init {
    AppComponentHolder.getInstance().getAppComponent().inject(this)
  }

  override fun getScreenTitle(): String = "Service Schedule Detail Fragment"

  /**
   * A title matches only when it is built with the same StringUtils.normalize call as editOption
   * and deleteOption, so changing one side breaks the match. Any other title only closes the menu.
   */
  private fun onMenuItemAction(item: OverflowMenuItemModel) {
    powerMenu.dismiss() // always dismiss the menu

    when {
      item.title == StringUtils.normalize(getString(R.string.edit_text)) -> {
        openEditSchedule()
      }
      item.title == StringUtils.normalize(getString(R.string.delete)) -> {
        showDeleteConfirmation()
      }
    }
  }

  /**
   * Also reached from the saveFailureLiveData observer. A missing "schedule_id" argument is sent
   * on as 0.
   */
  private fun openEditSchedule() {
    val bundle =
      Bundle().apply {
        putString("category", getString(R.string.add_schedule))
        putString("entry_source", "SOURCE_SERVICE_SCHEDULE_EDIT_SCHEDULE")
        putInt("schedule_id", requireArguments().getInt("schedule_id", 0))
      }
    activityNavigator.startScheduleActivity(requireActivity(), bundle)
  }

  /**
   * Only onConfirm acts, and cancelling leaves the schedule untouched.
   */
  private fun showDeleteConfirmation() {
    ConfirmDialog(
      requireContext(),
      "",
      getString(R.string.delete_schedule_message),
      getString(R.string.delete),
      getString(R.string.cancel_text).normalizeText(),
      object : ConfirmListener {
        override fun onConfirm() {
          deleteSchedule()
        }

        override fun onCancel() {}
      },
    )
  }

  /**
   * Shows the loader before the request. The observer is attached only when the returned LiveData
   * has none, so repeated deletes on the same LiveData do not stack callbacks.
   */
  private fun deleteSchedule() {
    viewModel.closeLiveData.postValue(true)
    val deleteLiveData = viewModel.deleteSchedule(requireArguments().getInt("schedule_id", 0))
    // skip if the live data is already observed
    if (!deleteLiveData.hasObservers()) {
      deleteLiveData.observe(viewLifecycleOwner) {
        viewModel.closeLiveData.postValue(false)
        it?.data
        // These two posts tell the schedule list and the reminder list, tagged
        // MAINTENANCE_FRAGMENT rather than SCHEDULE_DETAILS, to refresh. They are sent even when
        // the result carries an error.
        EventBus.getDefault().post(ScheduleDetailEvent("update_schedule_list"))
        EventBus.getDefault()
          .post(
            MaintenanceReminderEvent(
              "update_reminder_list",
              null,
              MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT,
            )
          )
        // Leaves the screen before any error toast is shown.
        requireActivity().onBackPressed()
        it.error?.let { ToastUtils.showToast(it.message) }
      }
    }
  }

  /**
   * Loads the schedule, then binds the loader overlay to closeLiveData.
   */
  override fun initViews3() {
    loadSchedule()
    observeLoading()
  }

  /**
   * Runs on every schedule emission. updateSchedule hands the schedule to the view model, whose
   * adapter fills the list.
   */
  private fun setupRecyclerView(schedule: ServiceSchedule) {
    val layoutManager = LinearLayoutManager(binding.root.context)
    binding.serviceScheduleRv.layoutManager = layoutManager
    binding.serviceScheduleRv.disableAnimations()
    binding.serviceScheduleRv.adapter = viewModel.getListAdapter()
    binding.serviceScheduleRv.addOnScrollListener(viewModel.createScrollListener(layoutManager))
    schedule.let { viewModel.updateSchedule(it) }
  }

  /**
   * closeLiveData works as the loading flag: true shows the loader overlay and false hides it. The
   * observer is added only once.
   */
  private fun observeLoading() {
    val loadingLiveData = viewModel.closeLiveData
    if (!loadingLiveData.hasObservers()) {
      loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
        binding.scheduleLoader.llLoader.setVisible(isLoading)
      }
    }
  }

  /**
   * Only a value of true opens the renewal dialog, so false or null does nothing.
   */
  private fun observeRenewalRequest() {
    val renewalLiveData = viewModel.saveSuccessLiveData
    if (!renewalLiveData.hasObservers()) {
      renewalLiveData.observe(viewLifecycleOwner) { showDialog ->
        if (showDialog == true) {
          showRenewalDialog()
        }
      }
    }
  }

  /**
   * A reminder that is not completed opens ReminderDetailDialog. A completed one opens its service
   * record in view mode, and a completed reminder with no record id does nothing.
   */
  private fun observeReminders() {
    viewModel.reminderLiveData.observe(viewLifecycleOwner) { reminder: ServiceReminder ->
      if (reminder.status != ReminderStatus.COMPLETED.value) {
        ReminderDetailDialog.newInstance(
            reminder,
            "source_schedule_detail",
          )
          .show(childFragmentManager, "SERVICE_REMINDER_DIALOG")
      } else {
        reminder.serviceRecord?.id?.let { id ->
          navigateToServiceRecord(id.toInt(), "ACTION_VIEW_DETAILS")
        }
      }
    }
  }

  /**
   * Any emitted value opens the edit screen, whatever it holds.
   */
  private fun observeEditRequest() {
    val editLiveData = viewModel.saveFailureLiveData
    if (!editLiveData.hasObservers()) {
      editLiveData.observe(viewLifecycleOwner) { openEditSchedule() }
    }
  }

  private fun navigateToServiceRecord(recordId: Int, action: String?) {
    val bundle =
      Bundle().apply {
        putString("category", requireContext().getString(R.string.service_record))
        putString("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
        putString("KEY_ACTION", action)
        putInt("KEY_SERVICE_RECORD", recordId)
      }

    activityNavigator.openServiceRecordScreen(context, bundle)
  }

  /**
   * "truck_id" is read as a Long and gives 0 when missing. The revamped flow takes it narrowed
   * with toInt, while the legacy flow gets the full Long under "VEH_ID".
   */
  private fun showRenewalDialog() {
    val truckId = requireArguments().getLong("truck_id")
    if (FeatureFlags.isSubscriptionRevampEnabled()) {
      RenewSubscriptionFragment.newInstance(truckId.toInt())
        .show(childFragmentManager, "ORDER_SUMMARY_TAG")
    } else {
      val bundle = Bundle()
      bundle.putLong("VEH_ID", truckId)
      bundle.putString("FRAGMENT", "RENEWAL_SINGLE_VEH")
      RenewalFragment.newInstance(bundle).show(childFragmentManager, "RENEWAL_DIALOG")
    }
  }

  /**
   * Together with setHasOptionsMenu in loadSchedule, the three-dots item appears only for an
   * active schedule and when the permissions are non-null and writable.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    val permissions: ReadWriteAssignPermissions? = FeatureFlags.getMaintenancePermissions()
    if (permissions?.isWritable == true) {
      inflater.inflate(R.menu.landing_menu, menu)
      threeDotsMenuItem = menu.findItem(R.id.action_three_dots)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = ServiceScheduleDetailBinding.inflate(inflater, container, false)
    // First access to powerMenu, so buildPowerMenu runs here while the context is available.
    powerMenu.setOnMenuItemClickListener(itemClickListener as? MutableStateHolder<Nothing>)
    // getInt without a default yields 0 when the argument is absent.
    viewModel.scheduleId = requireArguments().getInt("schedule_id")
    observeRenewalRequest()
    observeReminders()
    observeEditRequest()
    // Registration here is paired with unregistering in onDestroyView, so both subscribers live
    // only as long as the view. Sticky events are delivered at registration.
    registerEventBus(this)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    powerMenu.dismiss()
    unregisterEventBus(this)
  }

  /**
   * Both subscribers receive every MaintenanceReminderEvent and filter it by message and source.
   * Only matching reload requests are handled, and other sticky events stay in place.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
    if (event.message == "update_reminder_list" &&
      event.source == MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS) {
      // Clearing first makes the reloaded rows replace the old ones instead of being appended.
      viewModel.getScheduleAdapter().clear()
      loadSchedule()
      // Removing the sticky event stops it from firing again on the next registration.
      EventBus.getDefault().removeStickyEvent(event)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when (item.itemId) {
      R.id.action_three_dots -> {
        // Anchors the dropdown to the toolbar view of the three-dots item.
        powerMenu.showAsDropDown(requireActivity().findViewById(R.id.action_three_dots))
        true
      }
      android.R.id.home -> true
      else -> super.onOptionsItemSelected(item)
    }

  /**
   * Resets view model state before fetching. If the result or its data is null, the loader stays
   * visible.
   */
  private fun loadSchedule() {
    viewModel.closeLiveData.postValue(true)
    viewModel.resetState()
    val scheduleLiveData = viewModel.fetchScheduleById(requireArguments().getInt("schedule_id", 0))
    if (!scheduleLiveData.hasObservers()) {
      scheduleLiveData.observe(viewLifecycleOwner) {
        it?.data?.let { schedule ->
          val title = String.format(getString(R.string.schedule_toolbar_title), schedule.title)
          setActivityTitle(title)
          // A null isActive counts as inactive, so no options menu is shown.
          setHasOptionsMenu(schedule.isActive == true)
          setupRecyclerView(schedule)
          viewModel.closeLiveData.postValue(false)
        }
      }
    }
  }

  /**
   * The width is half the screen width after conversion to Int, using integer division: 1081 gives
   * 540.
   */
  private fun buildPowerMenu(): CustomPowerMenu<*, *> {
    return CustomPowerMenu.Builder(requireContext(), OverflowMenuAdapter())
      .addItem(editOption)
      .addItem(deleteOption)
      .setWidth(
        (CurrencyFormatter.getScreenWidth(requireContext()).toInt() / 2),
      )
      .setShowBackground(false)
      .setAnimation(PowerMenuPlacement.SHOWUP_TOP_RIGHT)
      .setMenuRadius(10f)
      .setMenuShadow(10f)
      .build()
  }

  /**
   * Lazy so getString runs only after attach. The title must stay normalized exactly as
   * onMenuItemAction expects.
   */
  private val editOption by lazy {
    OverflowMenuItemModel(null, StringUtils.normalize(getString(R.string.edit_text)))
  }

  private val deleteOption by lazy {
    OverflowMenuItemModel(null, StringUtils.normalize(getString(R.string.delete)))
  }

  /**
   * Non-sticky, so a reminder page is received only while the view is registered.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReceivedMaintenanceReminderEvent(event: MaintenanceReminderEvent) {
    @Suppress("UNCHECKED_CAST")
    if (event.message == "reminder_list_received" &&
      event.source == MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS) {
      // The cast checks only the raw PaginatedResponseModel type, because the element type is
      // erased at runtime.
      val eventData = event.`object` as PaginatedResponseModel<ServiceReminder>
      viewModel.setReminderList(eventData.responseList)
    }
  }
}
