/*
 * Shows one service reminder in a bottom sheet, with its title, vehicle number, service task chips
 * and conditions, plus buttons to open the schedule or mark the reminder complete. The companion
 * factories store either a parcelable reminder (with an optional source) or a reminder id in the
 * arguments. onViewCreated expands the sheet, wires the buttons and then reads the arguments. With
 * an id, the reminder is loaded through the activity-shared view model; otherwise the passed
 * reminder is used. Both paths end in refreshReminderData, which fills the views in a coroutine.
 * The serviceReminder field is shared state that the click handlers read at click time.
 */
package maintenance.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import util.FeatureFlags
import base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.maintenanceReminders.ChipGroupController
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import com.yamme1.R
import databinding.FragmentReminderDetailBinding
import app.di.AppComponentHolder
import extensions.hide
import extensions.setVisible
import extensions.show
import javax.inject.Inject
import kotlinx.coroutines.launch
import maintenance.ConditionsAdapter
import navigation.ActivityNavigator
import app.maintenance.repository.MaintenanceReminderDataManager
import utils.KeyboardHelper
import util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager

class ReminderDetailDialog : BaseBottomSheetFragment() {

    /**
     * Set from the arguments or from the id lookup. While it is null, refreshReminderData draws
     * nothing and the schedule button only dismisses.
     */
    var serviceReminder: ServiceReminder? = null
    private lateinit var binding: FragmentReminderDetailBinding
    /**
     * Set in onCreateView to an inflater whose context is wrapped with LocoThemeMaterial.
     */
    lateinit var localInflater: LayoutInflater

    @Inject
    lateinit var activityNavigator: ActivityNavigator
    /**
     * Scoped to the host activity, so the loader flag and reminder loads are shared with it and
     * with other fragments of that activity.
     */
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()

    private val conditionsRenderer = ConditionsAdapter()
    /**
     * Created in onCreateView and registered as an observer of the fragment's lifecycle.
     */
    private var chipGroupController: ChipGroupController? = null

    init {
        // Injection runs at construction, so activityNavigator is set before any lifecycle
        // callback or click.
        AppComponentHolder.appComponent().inject(this)
    }

    companion object {
        /**
         * Each value is written only when it is non-null. Without a source, the schedule button
         * always navigates.
         */
        fun newInstance(
            serviceReminder: ServiceReminder?,
            source: String? = null,
        ): ReminderDetailDialog {
            return ReminderDetailDialog().apply {
                val bundle = Bundle()
                serviceReminder?.let {
                    bundle.putParcelable("key_service_reminder", it)
                }
                source?.let {
                    bundle.putString("source", it)
                }
                arguments = bundle
            }
        }

        /**
         * A null id leaves the bundle empty, so readArguments takes the parcelable branch, finds
         * nothing and leaves serviceReminder null.
         */
        fun newInstanceWithId(reminderId: Int?): ReminderDetailDialog {
            return ReminderDetailDialog().apply {
                val bundle = Bundle()
                reminderId?.let {
                    bundle.putInt("key_service_reminder_id", it)
                }
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int = 0

    override fun getTheme(): Int {
        return R.style.LocoBottomSheetDialogTheme
    }

    fun getDialogHeightMode(): Int {
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflating through this wrapper gives the binding's views the LocoThemeMaterial theme
        // instead of the dialog theme returned by getTheme.
        val contextWrapper =
            ContextThemeWrapper(requireActivity(), R.style.LocoThemeMaterial)
        localInflater = inflater.cloneInContext(contextWrapper)
        binding = FragmentReminderDetailBinding.inflate(localInflater)
        setView(binding.root)
        chipGroupController =
            ChipGroupController(binding.entityChipGroupLayout).also {
                lifecycle.addObserver(it)
            }.apply { enableViewAll() }

        setupWindow()
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet container is the parent of the content view. Setting its behavior to expanded
        // opens the sheet at full height instead of peeking.
        val bottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Views are wired before the arguments are read, so the loader observer and listeners
        // exist before any data arrives.
        initViews()
        arguments?.let { readArguments(it) }
    }

    /**
     * The id key wins. For example, newInstanceWithId(42) stores key_service_reminder_id=42 and
     * leads to loadReminderById(42). newInstance(reminder) stores no id, so the parcelable is
     * read.
     */
    private fun readArguments(it: Bundle) {
        if (requireArguments().containsKey("key_service_reminder_id")) {
            loadReminderById(
                requireArguments().getInt(
                    "key_service_reminder_id",
                ),
            )
        } else {
            serviceReminder = it.getParcelable("key_service_reminder")
            refreshReminderData()
        }
    }

    override fun setupWindow() {
        // Hides any open soft keyboard by using the dialog window's decor view.
        dialog?.window?.let { KeyboardHelper.hideKeyboard(it.decorView, context) }
        setBackgroundDrawableRes(R.drawable.bg_savings_calculator_white)
    }

    private fun setBackgroundDrawableRes(drawableRes: Int) {
        // Guarded because requireView and requireContext throw when the view or context is absent.
        if (view != null && context != null) {
            requireView().background = ContextCompat.getDrawable(requireContext(), drawableRes)
        }
    }

    private fun loadReminderById(reminderId: Int) {
        // Bound to viewLifecycleOwner, so emissions stop once the view is destroyed. Each emission
        // clears the shared loader flag, then renders the data, shows the error, or does both.
        viewModel.getReminder(reminderId).observe(viewLifecycleOwner) {
            viewModel.showLoaderLiveData.value = false
            it.data?.let { serviceReminder ->
                this.serviceReminder = serviceReminder
                refreshReminderData()
            }
            it.error?.let { error ->
                ToastUtils.show(error.message)
            }
        }
    }

    private fun initViews() {
        setupCloseButton()
        setupButtons()
        observeShowLoader()
    }

    private fun observeShowLoader() {
        // The loader's visibility follows the shared flag, including changes made by other
        // observers of the same view model.
        viewModel.showLoaderLiveData.observe(viewLifecycleOwner) { isShow ->
            binding.progressView.llLoader.setVisible(isShow)
        }
    }

    private fun setupButtons() {
        // View Schedule button
        binding.layoutButtonBar.tvViewSchedule.apply {
            setText(R.string.view_schedule)
            // The dialog closes first. Navigation then reads the stored reminder. When the source
            // is source_schedule_detail, the click only dismisses.
            setOnClickListener {
                dismiss()
                if (requireArguments().getString("source") != "source_schedule_detail") {
                    // Navigation needs both a schedule id and a truck id; if either is null
                    // nothing opens.
                    serviceReminder?.serviceScheduleId?.let { scheduleId ->
                        serviceReminder?.truckId?.let { truckId ->
                            openScheduleDetails(scheduleId, truckId.toLong())
                        }
                    }
                }
            }
        }

        // Confirm button (conditional based on permissions)
        FeatureFlags.readWritePermissions.let { permission ->
            if (permission?.isWritable == true) {
                // Shown only when the permission flag is non-null and isWritable is true.
                // Otherwise the button is hidden.
                binding.layoutButtonBar.tvConfirm.apply {
                    show()
                    setText(R.string.mark_as_complete)
                    // Turning off all caps keeps the string's own casing.
                    isAllCaps = false
                    setOnClickListener {
                        dismiss()
                        openServiceRecordDetails()
                    }
                }
            } else {
                binding.layoutButtonBar.tvConfirm.hide()
            }
        }
    }

    private fun openServiceRecordDetails() {
        activityNavigator.openServiceRecordScreen(
            context,
            Bundle().apply {
                putString(
                    "category",
                    requireContext().getString(R.string.service_record),
                )
                putString(
                    "entry_source",
                    "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM",
                )
                putString(
                    "KEY_ACTION",
                    "ACTION_SERVICE_REMINDER_DETAILS",
                )
                // Prefers the linked service record id. For example, a record id of 7 puts
                // KEY_SERVICE_RECORD=7. With no record and a reminder id of 12,
                // key_service_reminder_id=12 is put instead. With neither, no id is added.
                if (serviceReminder != null && serviceReminder?.serviceRecord != null && serviceReminder?.serviceRecord?.id != null) {
                    putInt(
                        "KEY_SERVICE_RECORD",
                        serviceReminder
                            ?.serviceRecord
                            ?.id
                            ?.toInt() ?: 0,
                    )
                } else {
                    serviceReminder?.id?.let {
                        putInt(
                            "key_service_reminder_id",
                            it.toInt(),
                        )
                    }
                }
            },
        )
    }

    private fun openScheduleDetails(
        scheduleId: Int,
        truckId: Long,
    ) {
        activityNavigator.openServiceScheduleScreen(
            requireContext(),
            Bundle().apply {
                // Uses the nullable context, so the category is null if the fragment is detached.
                // The navigator call itself uses requireContext.
                putString("category", context?.getString(R.string.service_schedule))
                putString(
                    "entry_source",
                    "SOURCE_DASHBOARD_SERVICE_RECORD_DETAILS",
                )
                putInt("schedule_id", scheduleId)
                // The truck id arrives as a Long because the caller converts the reminder's
                // truckId.
                putLong("truck_id", truckId)
            },
        )
    }

    private fun setupCloseButton() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    private fun refreshReminderData() {
        lifecycleScope.launch {
            // Returns quietly when no reminder has been set, leaving every field as inflated.
            val reminder = serviceReminder ?: return@launch

            // Basic reminder info
            binding.tvTitle.text = reminder.title

            // Vehicle info
            binding.tvVehicleNumber.text =
                VehicleFragmentDataManager
                    .getInstance()
                    .getVehicleByIdStringAsync(reminder.truckId.toString())
                    .await()
                    ?.vehicleNumber

            // Service task chips using the ChipGroupController
            reminder.serviceTaskIds?.let { taskIds ->
                addChipGroupView(taskIds)
            }

            // Conditions are bound last, after the vehicle lookup and chip loading have resumed.
            conditionsRenderer.bindReminder(binding.layoutConditions, reminder)
        }
    }

    /**
     * Titles are looked up per id in list order, and ids without a title are dropped. For example,
     * ids [3, 5, 9] with no title for 5 give two chips.
     */
    private suspend fun addChipGroupView(it: List<Int>) {
        val chipData = arrayListOf<String>()
        it.forEach { id ->
            MaintenanceReminderDataManager.getInstance().getServiceTaskTitle(id)?.let {
                chipData.add(it)
            }
        }
        // Does nothing if the controller was never created, which happens when the view was not
        // inflated.
        chipGroupController?.setChips(chipData)
    }
}
