/*
 * Lets the user add, view, edit or mark as complete a vehicle service record, with a screen mode
 * held in an activity-scoped ViewModel that decides which fields are editable and which menu items
 * and buttons appear. On start, the entry arguments pick the mode and may load a record or a
 * reminder; the loaded result goes into the ViewModel's serviceRecord, and setDataInViews copies
 * it into the fields. Focus listeners and the submit path write field text back into that same
 * serviceRecord before it is sent through the ViewModel. Attachments pass through a child file
 * selector, with removed server attachments collected in the ViewModel for dropping on save.
 * EventBus messages tell other screens to refresh after a save or delete.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.CalendarConstraints
import com.google.gson.Gson
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.AttachmentPickerActivity
import attachment.Attachment2 as Attachment
import attachment.AttachmentHelper
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.documents.models.DeleteDocumentEventModel
import com.ixlevio.maintenanceReminders.ChipGroupController
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.models.ServiceRecordScreenMode
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import databinding.AddServiceRecordBinding
import app.di.AppComponentHolder
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import app.documents.DocumentRefreshEvent
import extensions.hide
import extensions.registerEventBus
import extensions.setInputEnabled
import extensions.setVisible
import extensions.show
import extensions.toTitleCase
import extensions.unregisterEventBus
import formats.DateFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.maintenance.repository.MaintenanceReminderDataManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.DatePickerUtils
import util.FeatureFlags
import util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager
import java.util.Calendar
import java.util.Date

class AddServiceRecordFragment : BaseNavigationFragment() {

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AddServiceRecordBinding
    /**
     * Created in initViews and left null until then, so chip updates before that are skipped by
     * the safe call.
     */
    private var chipGroupController: ChipGroupController? = null

    /**
     * Scoped to the host activity, so the record, mode, attachments and flags outlive this
     * fragment's view and are shared with other fragments of the same activity.
     */
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()

    /**
     * Holds the selector's list as it was at the last crop, and is passed to the activity for
     * upload.
     */
    var attachments = ArrayList<Attachment>()

    init {
        // Dependencies are injected in the constructor, before any lifecycle callback runs.
        AppComponentHolder.getInstance().component.inject(this)
    }

    override fun getScreenTitle(): String = "Maintenance Fragment"

    private fun observeVehicleData() {
        // Keeps both vehicle views in step with whatever vehicle the ViewModel currently holds.
        viewModel.vehicleLiveData.observe(this) {
            binding.layoutEditableVehicle.tvSelectedVehicle.text = it.vehicleNumber
            binding.layoutNonEditableVehicle.etSelectedVehicle.setText(it.vehicleNumber)
        }
    }

    private fun observeScreenMode() {
        viewModel.screenModeLiveData.observe(viewLifecycleOwner) {
            // Each mode sets submit button visibility and label, which vehicle row is shown, and
            // the editable state; unlisted modes change nothing.
            when (it) {
                ServiceRecordScreenMode.RECORD_EDIT -> {
                    binding.layoutEditableVehicle.root.hide()
                    binding.layoutNonEditableVehicle.root.show()
                    binding.submitButton.text = getString(R.string.save_caps).toTitleCase()
                    binding.submitButton.show()
                    setEditable(true)
                }
                // The non-editable vehicle row keeps whatever visibility it already had here.
                ServiceRecordScreenMode.RECORD_DETAILS -> {
                    binding.submitButton.hide()
                    binding.layoutEditableVehicle.root.hide()
                    setEditable(false)
                }
                ServiceRecordScreenMode.RECORD_MARK_AS_COMPLETE -> {
                    binding.submitButton.show()
                    binding.layoutEditableVehicle.root.hide()
                    binding.submitButton.text = getString(R.string.done).toTitleCase()
                    setEditable(true)
                }
                ServiceRecordScreenMode.ADD_NEW_RECORD -> {
                    // Only in add mode can the vehicle be chosen, through the shared search screen
                    // with entity type "vehicle".
                    binding.layoutEditableVehicle.llSelectVehicle.setOnClickListener {
                        val args = Bundle()
                        args.putString("category", requireContext().getString(R.string.select_vehicle))
                        args.putString("entity_type", "vehicle")
                        args.putString("entry_source", "SOURCE_SERVICE_RECORD_VEHICLE")
                        navigateTo(
                            R.id.action_addServiceRecordFragment_to_maintenanceSearchFragment,
                            args
                        )
                    }
                    binding.layoutEditableVehicle.root.show()
                    binding.layoutNonEditableVehicle.root.hide()
                    binding.submitButton.show()
                    setEditable(true)
                }
                else -> {}
            }
        }
    }

    private fun showServicedDatePicker() {
        val now = Calendar.getInstance()
        val supportFragmentManager =
            requireActivity().supportFragmentManager
        // Only dates up to today can be picked
        DatePickerUtils.showDatePicker(
            supportFragmentManager,
            now.timeInMillis,
            arrayListOf<CalendarConstraints.DateValidator>(
                DateValidatorPointBackward.before(now.timeInMillis)
            )
        ) { selection ->
            showServicedOn(selection)
            // The picked millisecond value is shown and also stored on the record; with no record,
            // only the text changes.
            viewModel.serviceRecord?.servicedOn = selection
        }
    }

    private fun updateAttachments() {
        // Restores attachments saved in the ViewModel, but only into an empty selector, so a
        // selector that already lists files is not filled twice.
        viewModel.attachments?.let {
            if (getFileSelectorFragment()?.getAttachments().isNullOrEmpty()) {
                getFileSelectorFragment()?.setAttachments(it)
                // The heading shows while editing, or in read-only modes when at least one
                // attachment exists.
                binding.attachmentHeadingTv.setVisible(
                    viewModel.hasUnsavedChanges || it.isNotEmpty()
                )
                getFileSelectorFragment()?.setMultiSelect(viewModel.hasUnsavedChanges)
                // initialLoad picks the selector limit: 5 with the "view all" label, or 50 with
                // "view less".
                if (viewModel.initialLoad) {
                    setViewMoreText(5, getString(R.string.view_all))
                } else {
                    setViewMoreText(50, getString(R.string.view_less))
                }
            }
        }
        updateAttachmentCount()
    }

    private fun updateAttachmentCount() {
        // With no selector, nothing here runs and the heading keeps its old text.
        getFileSelectorFragment()?.getAttachments()?.let {
            if (it.isEmpty()) {
                binding.attachmentViewMoreTv.hide()
            } else {
                // The "view more" link shows only above five files: 6 attachments show it, 5 hide
                // it.
                binding.attachmentViewMoreTv.setVisible(it.size > 5)
            }

            // An empty list shows the plain heading; otherwise the heading and count go through
            // the str_braces format, for example with a count of 3.
            binding.attachmentHeadingTv.text =
                if (it.isEmpty()) getString(R.string.attachments) else String.format(
                    getString(R.string.str_braces),
                    getString(R.string.attachments),
                    it.size
                )
        }
    }

    private fun setDataInViews() {
        // Waits until the lifecycle is at least STARTED, then suspends on the vehicle lookup
        // before filling fields, so the views are touched only while started.
        lifecycleScope.launchWhenStarted {
            val serviceRecord = viewModel.serviceRecord
            setToolbarTitle()
            val vehicle =
                VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(serviceRecord?.truckId).await()
            // The placeholder text doubles as the "no vehicle" marker that validateInputs compares
            // against.
            val vehicleNo = vehicle?.vehicleNumber ?: getString(R.string.select_vehicle)
            binding.layoutEditableVehicle.tvSelectedVehicle.text = vehicleNo
            binding.layoutNonEditableVehicle.etSelectedVehicle.setText(vehicleNo)
            binding.layoutNonEditableVehicle.etSelectedVehicle.setInputEnabled(false)
            addChipGroupView()
            // Each field is set only when its value is non-null, so missing values leave the field
            // as it was.
            serviceRecord?.servicedOn?.let { showServicedOn(it) }
            serviceRecord?.vendorId?.let {
                binding.etServicedVendorEt.setText(
                    MaintenanceReminderDataManager.getInstance().getVendorName(it)
                )
            }
            serviceRecord?.title?.let { binding.etTitle.setText(it) }
            serviceRecord?.odometerReading?.let { binding.etOdometer.setText(it.toString()) }
            serviceRecord?.daysTaken?.let { binding.etDaysTaken.setText(it.toString()) }
            serviceRecord?.totalCost?.let { binding.etTotalCost.setText(it.toString()) }
            serviceRecord?.remarks?.let { binding.etRemark.setText(it) }
            updateAttachments()
        }
        // Blank text is never written back, so clearing a field keeps the earlier value on the
        // record until submit.
        binding.etTitle.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) if (!binding.etTitle.text.isNullOrEmpty()) viewModel.serviceRecord?.title =
                binding.etTitle.text.toString()
        }
        // Text that is not an Int, e.g. 3000000000, stores null, as total cost below does with
        // toFloatOrNull.
        binding.etOdometer.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) if (!binding.etOdometer.text.isNullOrEmpty()) viewModel.serviceRecord?.odometerReading =
                binding.etOdometer.text.toString().toIntOrNull()
        }
        // Text that is not a valid Int stores null rather than throwing.
        binding.etDaysTaken.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) if (!binding.etDaysTaken.text.isNullOrEmpty()) viewModel.serviceRecord?.daysTaken =
                binding.etDaysTaken.text.toString().toIntOrNull()
        }
        // Parsed as Float; unparsable text stores null.
        binding.etTotalCost.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) if (!binding.etTotalCost.text.isNullOrEmpty()) viewModel.serviceRecord?.totalCost =
                binding.etTotalCost.text.toString().toFloatOrNull()
        }
        binding.etRemark.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) if (!binding.etRemark.text.isNullOrEmpty()) viewModel.serviceRecord?.remarks =
                binding.etRemark.text.toString()
        }
    }

    /**
     * Formats the epoch-millisecond date with the shared date format.
     */
    private fun showServicedOn(selection: Long) {
        binding.etServicedOn.setText(DateFormats.dateFormat.format(Date(selection)))
    }

    private fun setServiceRecordFromReminder(reminder: ServiceReminder) {
        // Replaces the current record with one built from the reminder: its title, truck id and id
        // widened to Long, and its original service date, with the other positions null.
        viewModel.serviceRecord = ServiceRecordModel(
            null, reminder.title,
            reminder.truckId?.toLong(),
            reminder.id?.toLong(),
            null, null,
            reminder.originalServiceDate,
            arrayListOf<Int>().apply {
                // Task ids are copied into a new list, so editing the record's tasks does not
                // change the reminder's list.
                reminder.serviceTaskIds?.let { addAll(it) }
            }
        )
        // Fills the views again now that the record has been replaced.
        setDataInViews()
    }

    private fun setToolbarTitle() {
        // A record with no id is treated as new, which also drives removal of the delete menu
        // item.
        setActivityTitle(if (viewModel.serviceRecord?.id == null)
            getString(R.string.new_service_record)
        else
            getString(R.string.service_record))
    }

    /**
     * Sets the enabled state of every input and the attachment selector's multi-select together.
     */
    private fun setEditable(shouldEnable: Boolean) {
        requireActivity().invalidateOptionsMenu()
        // hasUnsavedChanges also serves as the editable flag: the menu hides edit while it is
        // true, and updateAttachments reads it for heading visibility and multi-select.
        viewModel.hasUnsavedChanges = shouldEnable
        binding.etTitle.isEnabled = shouldEnable
        binding.etServicedOn.isEnabled = shouldEnable
        // The date-picker icon sits at the end of the date field only while it can be edited.
        binding.etServicedOn.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (shouldEnable) R.drawable.ic_datepicker_grey else 0,
            0
        )
        binding.etOdometer.isEnabled = shouldEnable
        binding.llAddBtn.isEnabled = shouldEnable
        binding.etServicedVendorEt.isEnabled = shouldEnable
        binding.etDaysTaken.isEnabled = shouldEnable
        binding.etTotalCost.isEnabled = shouldEnable
        binding.etRemark.isEnabled = shouldEnable
        getFileSelectorFragment()?.setMultiSelect(shouldEnable)
        // Hides the attachment heading when read-only; updateAttachments may show it again if
        // files exist.
        binding.attachmentHeadingTv.setVisible(shouldEnable)
    }

    /**
     * Any dialogType other than "mark as complete dialog" gives the delete confirmation.
     */
    private fun showConfirmDialog(dialogType: String) {
        var messageText =
            getString(R.string.delete_service_record_title)
        var positiveText = getString(R.string.delete)
        var negativeText = getString(R.string.cancel_text)
        var listener: ConfirmListener = object : ConfirmListener {
            override fun onConfirm() {
                deleteServiceRecord()
            }

            override fun onCancel() {}
        }
        if (dialogType == "mark as complete dialog") {
            messageText =
                getString(R.string.mark_as_complete_confirmation_text)
            positiveText = getString(R.string.yes_iam_ok)
            negativeText = getString(R.string.cancel_text)
            // Confirming here closes the whole activity without saving.
            listener = object : ConfirmListener {
                override fun onConfirm() {
                    requireActivity().finish()
                }

                override fun onCancel() {}
            }
        }
        ConfirmDialog(
            requireContext(),
            "",
            messageText,
            positiveText,
            negativeText,
            listener
        )
    }

    /**
     * Posts the same refresh message twice, once per listening source, so both reminder lists
     * reload.
     */
    private fun postReminderUpdateEvents() {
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
    }

    /**
     * Task ids whose title lookup returns null are skipped, so the chip count can be lower than
     * the id count, and validateInputs counts chips, not ids.
     */
    private suspend fun addChipGroupView() {
        viewModel.serviceRecord?.taskIds?.let {
            val taskNames = arrayListOf<String>()
            it.forEach { taskId ->
                MaintenanceReminderDataManager.getInstance()
                    .getServiceTaskTitle(taskId)?.let { taskTitle ->
                        taskNames.add(taskTitle)
                    }
            }
            chipGroupController?.setChips(taskNames)
        }
    }

    /**
     * maxLimit becomes the selector's limit, and the link text shows the next action.
     */
    private fun setViewMoreText(maxLimit: Int, text: String) {
        getFileSelectorFragment()?.setSelectionLimit(maxLimit)
        binding.attachmentViewMoreTv.text = text
    }

    /**
     * Every attachment operation goes through this lookup with the same child manager and tag; a
     * host that is not an AttachmentPickerActivity makes the cast throw ClassCastException.
     */
    private fun getFileSelectorFragment(): FileSelectorFragment? =
        (requireActivity() as AttachmentPickerActivity).attachFileSelectorFragment(
            childFragmentManager,
            getString(R.string.add_service_record_tag)
        )

    private fun loadServiceRecord(serviceRecordId: Int) {
        viewModel.fetchServiceRecord(serviceRecordId)
            .observe(viewLifecycleOwner) {
                // The loader is hidden on every emission, success or error.
                viewModel.showLoaderLiveData.postValue(false)
                it.data?.let { serviceRecord ->
                    requireActivity().invalidateOptionsMenu()
                    // The record is stored before setDataInViews runs, since that method reads it
                    // from the ViewModel.
                    viewModel.serviceRecord = serviceRecord
                    serviceRecord.attachments?.let { attachments ->
                        CoroutineScope(Dispatchers.Default).launch {
                            viewModel.attachments =
                                arrayListOf<Attachment>().apply {
                                    attachments.forEach { attachment ->
                                        add(
                                            Attachment(
                                                attachment.url,
                                                if (AttachmentHelper.isPdfUrl(attachment.url)) "pdf" else "jpg",
                                                serverId = attachment.id?.toInt()
                                            )
                                        )
                                    }
                                }
                        }
                    }
                    setDataInViews()
                }
                it.error?.let { throwable -> ToastUtils.show(throwable.message) }
            }
    }

    private fun loadServiceReminder(id: Int) {
        // Same flow as loadServiceRecord, but the reminder becomes a new record through
        // setServiceRecordFromReminder.
        viewModel.getReminder(id)
            .observe(viewLifecycleOwner) {
                viewModel.showLoaderLiveData.postValue(false)
                it.data?.let { reminder ->
                    requireActivity().invalidateOptionsMenu()
                    setServiceRecordFromReminder(reminder)
                }
                it.error?.let { throwable -> ToastUtils.show(throwable.message) }
            }
    }

    private fun readEntryArguments() {
        // With no entry source, the screen mode is never set from arguments either.
        if (requireArguments().getString("entry_source") == null) {
            return
        }
        if ("SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM" == requireArguments().getString("entry_source")) {
            // A dashboard entry loads a reminder when its id key exists, otherwise a record; a
            // missing record key gives Bundle's default of 0.
            if (requireArguments().containsKey("key_service_reminder_id")) {
                loadServiceReminder(requireArguments().getInt("key_service_reminder_id"))
            } else {
                loadServiceRecord(requireArguments().getInt("KEY_SERVICE_RECORD"))
            }
        }

        // A mode already in the shared ViewModel is kept, so rebuilding the fragment does not
        // reset it to the argument's action.
        if (viewModel.screenModeLiveData.value != null) {
            return
        }
        // postValue delivers on the main thread later, so observers see the new mode after this
        // call returns; an unknown action leaves the mode unset.
        when (requireArguments().getString("KEY_ACTION")) {
            "ACTION_ADD_RECORD" -> {
                viewModel.screenModeLiveData.postValue(ServiceRecordScreenMode.ADD_NEW_RECORD)
            }
            "ACTION_EDIT" -> {
                viewModel.screenModeLiveData.postValue(ServiceRecordScreenMode.RECORD_EDIT)
            }
            "ACTION_SERVICE_REMINDER_DETAILS" -> viewModel.screenModeLiveData.postValue(
                ServiceRecordScreenMode.RECORD_MARK_AS_COMPLETE
            )
            "ACTION_VIEW_DETAILS" -> viewModel.screenModeLiveData.postValue(
                ServiceRecordScreenMode.RECORD_DETAILS
            )
        }
    }

    private fun registerBackPressHandler() {
        // Bound to the view lifecycle, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Only mark-as-complete asks first; every other mode closes the activity right
                    // away.
                    if (viewModel.screenModeLiveData.value == ServiceRecordScreenMode.RECORD_MARK_AS_COMPLETE) {
                        showConfirmDialog("mark as complete dialog")
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        )
    }

    private fun observeLoader() {
        viewModel.showLoaderLiveData
            .observe(viewLifecycleOwner) {
                binding.progressView.llLoader.setVisible(it)
            }
    }

    fun initViews() {
        // Arguments are read first so the loads and mode post start before the listeners are
        // wired.
        readEntryArguments()
        chipGroupController = ChipGroupController(binding.layoutTasksChips)
        chipGroupController?.rebuildChips()

        // After a crop, the selector's whole list is sent for upload with the cropped item's
        // position, and the flag decides how the activity treats it.
        getFileSelectorFragment()
            ?.setCropListener { _, _, position ->
                attachments = getFileSelectorFragment()?.getAttachments() as ArrayList<Attachment>
                (requireActivity() as AttachmentPickerActivity).uploadAttachments(
                    attachments,
                    viewModel.hasUnsavedChanges,
                    position
                )
            }
        // A removed file is matched to server attachments by comparing its URI with their URLs.
        getFileSelectorFragment()
            ?.setAttachmentRemovedListener { attachment ->
                viewModel.serviceRecord?.attachments?.forEach {
                    if (attachment.uri.equals(it.url)) {
                        val id = it.id
                        val url = it.url
                        // Removed server-side attachments are remembered so they can be dropped on save
                        if (id != null && url != null) {
                            // Keyed by the server id as a string, with the URL as value.
                            viewModel.dropAttachments.put(id.toString(), url)
                        }
                    }
                }
                updateAttachmentCount()
            }
        getFileSelectorFragment()
            ?.setAttachmentAddedListener {
                updateAttachmentCount()
            }

        // Limit and label come from the flag before it flips: with the flag false, a click sets 50
        // and "view less" and makes it true; the next click sets 5 and "view all".
        binding.attachmentViewMoreTv.setOnClickListener {
            if (viewModel.initialLoad) {
                setViewMoreText(5, getString(R.string.view_all))
            } else {
                setViewMoreText(50, getString(R.string.view_less))
            }
            viewModel.initialLoad = !viewModel.initialLoad
        }

        binding.llAddBtn.setOnClickListener {
            val args = Bundle()
            args.putString("category", getString(R.string.service_tasks))
            args.putString("entry_source", "SOURCE_SELECT_SERVICE_TASK")
            // The current task ids are passed so the search screen can mark them as already
            // selected.
            args.putIntegerArrayList(
                "MULTIPLE_SELECTED_ITEM_LIST",
                viewModel.serviceRecord?.taskIds
            )
            navigateTo(
                R.id.action_addServiceRecordFragment_to_maintenanceSearchFragment,
                args
            )
        }

        binding.etServicedVendorEt.setOnClickListener {
            val args = Bundle()
            args.putString("category", requireContext().getString(R.string.title_vendor))
            args.putString("entity_type", "SELECT_VENDOR")
            args.putString("entry_source", "SOURCE_SELECT_SERVICE_VENDOR")
            navigateTo(
                R.id.action_addServiceRecordFragment_to_maintenanceSearchFragment,
                args
            )
        }

        binding.etServicedOn.setOnClickListener {
            showServicedDatePicker()
        }

        // The stored distance-unit JSON is parsed loosely as Any; a parse failure yields null,
        // which is then used as the format argument of the odometer hint.
        val distancePrefs = viewModel.sharedPref.get()
        val distanceUnitJson = distancePrefs.getString("distance_unit", "")
        val distanceUnit: Any? = try {
            Gson().fromJson(distanceUnitJson, Any::class.java)
        } catch (e: Exception) {
            null
        }
        binding.txtOdometerHeader.hint = getString(
            R.string.odometer_reading_in_kms_optional,
            distanceUnit
        )

        // The currency preference is handled the same way for the expense hint.
        val currencyPrefs = viewModel.sharedPref.get()
        val currencyJson = currencyPrefs.getString("user_currency", "")
        val currency: Any? = try {
            Gson().fromJson(currencyJson, Any::class.java)
        } catch (e: Exception) {
            null
        }
        binding.txtExpenseHeader.hint = getString(
            R.string.expenses_in_currency_optional,
            currency
        )

        binding.submitButton.setOnClickListener {
            this.createServiceRecord()
        }

        observeVehicleData()
    }

    private fun createServiceRecord() {
        // Nothing is saved unless every check passes; validateInputs already showed the reason.
        if (validateInputs())
            CoroutineScope(Dispatchers.Main).launch {
                // Field text is copied into the record again here, so values typed without a focus
                // change are still saved; blank optional fields keep their earlier values.
                viewModel.serviceRecord?.apply {
                    title = binding.etTitle.text.toString()
                    if (binding.etOdometer.text.isNullOrEmpty().not())
                        odometerReading = binding.etOdometer.text.toString().toIntOrNull()
                    if (binding.etDaysTaken.text.isNullOrEmpty().not())
                        daysTaken = binding.etDaysTaken.text.toString().toIntOrNull()
                    if (binding.etTotalCost.text.isNullOrEmpty().not())
                        totalCost = binding.etTotalCost.text.toString().toFloatOrNull()
                    if (binding.etRemark.text.isNullOrEmpty().not())
                        remarks = binding.etRemark.text.toString()
                }
                // A null LiveData from the ViewModel means no request and no callback.
                viewModel.createReminderRecord()?.observe(this@AddServiceRecordFragment) {
                    viewModel.showLoaderLiveData.postValue(false)
                    // On error only a toast shows and the screen stays open for a retry.
                    if (it.error != null) {
                        ToastUtils.show(it.error?.message)
                        return@observe
                    }
                    ToastUtils.show(
                        if (viewModel.screenModeLiveData.value == ServiceRecordScreenMode.ADD_NEW_RECORD) {
                            getString(R.string.added_message, it.data?.title)
                        } else {
                            getString(R.string.update_message, it.data?.title)
                        }
                    )
                    // The other screens are told to refresh before this activity closes.
                    postReminderUpdateEvents()
                    requireActivity().finish()
                }
            }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows at a time.
     */
    private fun validateInputs(): Boolean {
        if (binding.etTitle.text.isNullOrEmpty()) {
            ToastUtils.show(getString(R.string.please_enter_service_title))
            return false
        }
        // The editable vehicle label is checked even in modes where that row is hidden, since
        // setDataInViews fills it in every mode.
        if (binding.layoutEditableVehicle.tvSelectedVehicle.text == getString(R.string.select_vehicle)) {
            ToastUtils.show(getString(R.string.please_select_a_vehicle))
            return false
        }
        // A null date text passes this check; only an empty one fails.
        if (binding.etServicedOn.text?.isEmpty() == true) {
            ToastUtils.show(getString(R.string.please_select_service_date))
            return false
        }
        // Counts chips on screen, not task ids on the record.
        if (binding.layoutTasksChips.chipGroup.childCount == 0) {
            ToastUtils.show(getString(R.string.please_select_service_task))
            return false
        }
        return true
    }

    private fun deleteServiceRecord() {
        // A record without an id cannot be deleted, so nothing happens.
        viewModel.serviceRecord?.id?.let { id ->
            val deleteLiveData = viewModel.deleteServiceRecord(id.toInt())
            // The observer is attached only when the returned LiveData has none, so a repeat call
            // that gets the same LiveData adds no second observer.
            if (!deleteLiveData.hasObservers()) {
                deleteLiveData.observe(this) {
                    viewModel.showLoaderLiveData.postValue(false)
                    // Success refreshes the reminder lists and closes the activity; an error only
                    // shows a toast.
                    it.data?.let {
                        postReminderUpdateEvents()
                        requireActivity().finish()
                    }
                    it.error?.let { throwable ->
                        ToastUtils.show(throwable.message)
                    }
                }
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedDocumentEvent(event: DocumentRefreshEvent) {
        when (event.message) {
            "document_delete_position" -> {
                val deleteDocumentModel = (event.getObject() as? DeleteDocumentEventModel)
                deleteDocumentModel?.let {
                    // A deleted server attachment is stored with a null URL, unlike the removal
                    // listener, which stores its URL.
                    deleteDocumentModel.attachment?.serverId
                        ?.let { attachmentId ->
                            viewModel.dropAttachments.put(attachmentId.toString(), null)
                        }
                }
                // The selector entry is removed by the event's position, then the count and
                // heading are refreshed.
                deleteDocumentModel?.position?.let { getFileSelectorFragment()?.removeAttachmentAt(it) }
                updateAttachmentCount()
            }
        }
    }

    override fun initFragment() {
        // The order matters: initViews reads arguments and creates the chip controller before
        // setDataInViews fills chips, and the observers attach after that.
        setHasOptionsMenu(true)
        initViews()
        setDataInViews()
        observeLoader()
        observeScreenMode()
        registerBackPressHandler()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        // Edit and delete items exist only when maintenance permissions are writable.
        if (FeatureFlags.getMaintenancePermissions()?.isWritable == true) {
            inflater.inflate(R.menu.menu_document_detail, menu)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Edit is hidden in every mode except details, and whenever the screen is editable.
        when (viewModel.screenModeLiveData.value) {
            ServiceRecordScreenMode.RECORD_EDIT, ServiceRecordScreenMode.RECORD_MARK_AS_COMPLETE -> {
                menu.removeItem(R.id.edit)
            }
            ServiceRecordScreenMode.ADD_NEW_RECORD -> {
                menu.removeItem(R.id.edit)
            }
            else -> {}
        }
        if (viewModel.hasUnsavedChanges) {
            menu.removeItem(R.id.edit)
        }
        // Delete is offered only for records that already exist on the server, that is, with an
        // id.
        if (viewModel.serviceRecord?.id == null)
            menu.removeItem(R.id.delete)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit -> {
                setEditable(true)
                // Enables editing at once, and the posted mode later updates the button and
                // vehicle rows.
                viewModel.screenModeLiveData.postValue(ServiceRecordScreenMode.RECORD_EDIT)
            }
            R.id.delete -> {
                showConfirmDialog("delete dialog")
            }
        }
        // Returns true for every item, including ones not handled above.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater; the passed inflater and container are
        // unused.
        binding = AddServiceRecordBinding.inflate(layoutInflater)
        registerEventBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

    override fun onPause() {
        super.onPause()
        // Saves the selector's current list so updateAttachments can restore it into an empty
        // selector later.
        viewModel.attachments = getFileSelectorFragment()?.getAttachments()
    }

    companion object
}
