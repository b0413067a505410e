/*
 * Lets the user pick service tasks, a vehicle and a title for a maintenance schedule, then moves
 * on to the set-schedule step. The working schedule lives in the activity-scoped
 * ServiceScheduleViewModel, so picks made on the search screen are still there when this view is
 * rebuilt. initViews3 first fills the views from viewModel.schedule. When the screen is opened for
 * editing, it then fetches the schedule by id and fills the views again once the schedule arrives.
 * The Continue button is enabled only while a title, a vehicle and at least one task chip are
 * present, and this check runs again after each title edit.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import databinding.AddScheduleSelectServiceBinding

import app.maintenance.ServiceScheduleViewModel
import app.maintenance.repository.MaintenanceReminderDataManager
import maintenance.ui.ScheduleBaseFragment

import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.maintenanceReminders.ChipGroupController
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity

import extensions.setButtonEnabled
import extensions.setVisible
import app.callback.ResponseCallback as ResponseListener
import vehicle.manager.VehicleFragmentDataManager

import kotlinx.coroutines.launch

class AddScheduleSelectServiceFragment : ScheduleBaseFragment() {
    lateinit var binding: AddScheduleSelectServiceBinding
    /**
     * Scoped to the activity, so every fragment in this flow shares the same schedule and flags.
     */
    private val viewModel: ServiceScheduleViewModel by activityViewModels()
    private var chipGroupController: ChipGroupController? = null

    private val continueClickListener = View.OnClickListener {
        navigateToSetSchedule()
    }

    /**
     * Receives the result of updateContinueEnabled and applies it to the button, passing
     * continueClickListener along with the enabled flag.
     */
    private val continueEnabledObserver: ResponseListener<Boolean> = ResponseListener {
        binding.continueBtn.setButtonEnabled(it, continueClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AddScheduleSelectServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * initViews must run first because it creates chipGroupController, which addChipGroupView
     * needs when a fetched schedule arrives.
     */
    override fun initViews3() {
        initViews()
        handleArguments()
    }

    override fun getScreenName(): String {
        return "Add Schedule Schedule fragment"
    }

    override fun getScreenTitle(): String {
        return "Add Schedule select service fragment"
    }

    private fun navigateToSetSchedule() {
        val activity = requireActivity()
        if (activity is AddServiceScheduleNavigationActivity) {
            activity.enableStepList()
        }
        val bundle = bundleOf(
            "category" to getString(R.string.service_tasks),
            "entry_source" to "SOURCE_SERVICE_SCHEDULE_SET_SCHEDULE",
        )
        navigateTo(R.id.action_addScheduleSelectServiceFragment_to_addScheduleSetScheduleFragment, bundle)
    }

    private fun handleArguments() {
        // Only the edit entry source loads an existing schedule; any other entry keeps whatever
        // viewModel.schedule already holds.
        if (requireArguments().getString("entry_source") == "SOURCE_SERVICE_SCHEDULE_EDIT_SCHEDULE") {
            viewModel.showLoaderLiveData.value = true
            // A missing schedule_id falls back to 0.
            val scheduleId = requireArguments().getInt("schedule_id", 0)
            val scheduleLiveData = viewModel.fetchSchedule(scheduleId)
            // Attach the observer only if nobody observes this LiveData yet
            if (!scheduleLiveData.hasObservers()) {
                scheduleLiveData.observe(viewLifecycleOwner) {
                    // Responses that are null or carry no data are ignored, so the loader stays
                    // shown in that case.
                    it?.data?.let { schedule ->
                        viewModel.showLoaderLiveData.value = false
                        viewModel.schedule = schedule
                        // Once this is true, updateVehicleVisibility swaps the editable vehicle
                        // picker for the read-only field, and the options menu and title are
                        // updated from the same flag.
                        viewModel.isRequestInFlight = true
                        updateVehicleVisibility()
                        setDataInViews()
                        updateContinueEnabled()
                        setHasOptionsMenu(viewModel.isRequestInFlight)
                        updateTitle(viewModel.isRequestInFlight)
                    }
                }
            }
        }
    }

    private fun onSelectTasksClicked(view: View) {
        // Cleared before leaving for the search screen; initViews sets it back to true when this
        // view is built again.
        viewModel.formValidLiveData.value = false
        val bundle = bundleOf(
            "category" to getString(R.string.service_tasks),
            "entry_source" to "SOURCE_SERVICE_SCHEDULE_TASKS",
        )
        // Sends the currently selected task ids, which are null when there is no schedule yet.
        bundle.putIntegerArrayList(
            "MULTIPLE_SELECTED_ITEM_LIST",
            viewModel.schedule?.taskIds,
        )
        navigateTo(R.id.action_addScheduleSelectServiceFragment_to_maintenanceSearchFragment, bundle)
    }

    private fun onSelectVehicleClicked(view: View) {
        viewModel.formValidLiveData.value = false
        val bundle = bundleOf(
            "category" to requireContext().getString(R.string.select_vehicle),
            "entity_type" to "vehicle",
            "entry_source" to "SOURCE_SERVICE_SCHEDULE_VEHICLE",
        )
        navigateTo(R.id.action_addScheduleSelectServiceFragment_to_maintenanceSearchFragment, bundle)
    }

    private fun observeVehicle() {
        val vehicleLiveData = viewModel.vehicleDataLiveData
        // Attach the observer only if nobody observes this LiveData yet
        if (!vehicleLiveData.hasObservers()) {
            vehicleLiveData.observe(viewLifecycleOwner, ::showVehicleNumber)
        }
    }

    /**
     * Updates both vehicle views but does not re-run the Continue check.
     */
    private fun showVehicleNumber(vehicleData: VehicleDataModel) {
        binding.layoutEditableVehicle.vehicleNumberText.text = vehicleData.vehicleNumber
        binding.layoutNonEditableVehicle.etSelectedVehicle.setText(vehicleData.vehicleNumber)
    }

    private fun initViews() {
        updateTitle(viewModel.isRequestInFlight)
        binding.tasksCg.let {
            chipGroupController = ChipGroupController(it)
            chipGroupController?.enableViewAll()
        }
        updateVehicleVisibility()
        setDataInViews()
        updateContinueEnabled()
        observeVehicle()
        viewModel.formValidLiveData.value = true
        binding.selectTasksBtn.setOnClickListener {
            onSelectTasksClicked(it)
        }
        binding.layoutEditableVehicle.selectVehicleContainer.setOnClickListener {
            onSelectVehicleClicked(it)
        }
        // Only afterTextChanged does work, so every edit to the title re-runs
        // updateContinueEnabled.
        binding.etServiceTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateContinueEnabled()
            }
        })
    }

    private fun setDataInViews() {
        // Runs on lifecycleScope, so the vehicle lookup, chip loading and title text finish after
        // this method has returned.
        lifecycleScope.launch {
            val schedule = viewModel.schedule
            // With no schedule, or no vehicle found for truckId, the text becomes the
            // please_select string, which updateContinueEnabled treats as no vehicle chosen.
            val vehicleNumber = VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(schedule?.truckId).await()?.vehicleNumber
                ?: getString(R.string.please_select)
            binding.layoutEditableVehicle.vehicleNumberText.text = vehicleNumber
            binding.layoutNonEditableVehicle.etSelectedVehicle.setText(vehicleNumber)
            addChipGroupView()
            // setText fires the TextWatcher, which re-runs the Continue check.
            schedule?.title?.let { binding.etServiceTitle.setText(it) }
        }
        // The title is copied into the schedule only when the field loses focus and is non-empty,
        // so clearing the field keeps the previous title.
        binding.etServiceTitle.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && !binding.etServiceTitle.text.isNullOrEmpty()) {
                    viewModel.schedule?.title = binding.etServiceTitle.text.toString()
                }
            }
    }

    private fun updateVehicleVisibility() {
        // The editable picker is shown only while isRequestInFlight is false. The read-only field
        // is shown in the opposite case and is always disabled.
        binding.layoutEditableVehicle.root.setVisible(!viewModel.isRequestInFlight)
        binding.layoutEditableVehicle.serviceVehicleText.setVisible(!viewModel.isRequestInFlight)
        binding.layoutNonEditableVehicle.etSelectedVehicle.setVisible(viewModel.isRequestInFlight)
        binding.layoutNonEditableVehicle.etSelectedVehicle.setButtonEnabled(false, null)
    }

    private suspend fun addChipGroupView() {
        // Returns without touching the chips when there is no schedule or no task ids.
        val schedule = viewModel.schedule ?: return
        val selectedTasks = schedule.taskIds ?: return
        // Ids without a title are dropped. For example, ids [3, 7] where only 3 has a title yield
        // a single chip.
        val serviceTasks = selectedTasks.mapNotNull {
            MaintenanceReminderDataManager.getInstance().getServiceTaskTitle(it)
        }
        chipGroupController?.setChips(serviceTasks)
    }

    private fun updateContinueEnabled() {
        // The checks run in order, and the first one that fails disables Continue. For example,
        // the title "Oil" with the vehicle text still set to please_select gives false.
        when {
            binding.etServiceTitle.text.isNullOrEmpty() -> {
                continueEnabledObserver.onResponse(false)
            }
            binding.layoutEditableVehicle.vehicleNumberText.text == getString(R.string.please_select) -> {
                continueEnabledObserver.onResponse(false)
            }
            // Counts the chips actually shown, which setChips fills from the titled task ids.
            binding.tasksCg.chipGroup.childCount == 0 -> {
                continueEnabledObserver.onResponse(false)
            }
            else -> continueEnabledObserver.onResponse(true)
        }
    }

    companion object {
    }
}
