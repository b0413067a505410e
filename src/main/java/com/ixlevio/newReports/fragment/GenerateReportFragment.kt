/*
 * Builds and submits a report-generation form from filter definitions loaded for the report id
 * passed in the arguments. When the filters arrive, the date-time filter sets up the embedded date
 * picker and every other filter becomes a dropdown, tagged with its filter id so later lookups can
 * find it. Autocomplete dropdowns request their values, and the observers add an "All" entry,
 * store the lists on the view model and hide the loader. Each selection from a bottom sheet writes
 * into viewModel.filterValues and reloads all autocomplete lists. Picking a sub-user clears the
 * vehicle group and vehicle number, and picking a group clears the vehicle number. Date-range
 * events arrive through the event bus while the view exists; the primary button requests
 * generation, and a non-empty token is shared as a pdf before returning RESULT_OK.
 */
package com.ixlevio.newReports.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentGenerateReportBinding
import com.yamme1.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.newWidgets.LocoDropDown
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.newReports.model.FilterAutoCompleteWithEntityModel
import com.ixlevio.newReports.model.ReportFiltersModel
import com.ixlevio.vehicleFilter.model.BaseAutoCompleteValuesModel
import com.ixlevio.vehicleFilter.model.SubUserValuesModel
import com.ixlevio.vehicleFilter.model.VehicleGroupModel
import events.DatePickerEvent
import extensions.hideView
import extensions.registerEventBus
import extensions.secondsToMillis
import extensions.showView
import extensions.toUnitTimestamp
import extensions.unregisterEventBus
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import filters.FilterType
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.selectsheet.SelectableItem
import ui.selectsheet.SingleSelectBottomSheet
import ui.selectsheet.SingleSelectListener
import reports2.RecentGeneratedReportFragment
import callback.DateRange
import report.generate.GenerateReportViewModel

class GenerateReportFragment  : BaseNavigationFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView. Every access goes through ?., so late
     * callbacks such as coroutines or bottom-sheet listeners do nothing once the view is gone.
     */
    private var binding: FragmentGenerateReportBinding? = null
    private val viewModel : GenerateReportViewModel by viewModels()
    // option index handed to the date picker once it is configured
    private val customRangeOption = 2

    /**
     * Puts an "All" entry with a null value at the top of the sub-user list and makes it the
     * default selection when nothing is chosen yet. A list that is null or not a MutableList at
     * runtime gets no insertion, because the safe cast yields null.
     */
    private fun addAllOptionToSubUsers(filterValues: FilterAutoCompleteWithEntityModel<SubUserValuesModel>) {
        val optionAll = SubUserValuesModel(null).apply {
            this.value = null
            this.display = getString(R.string.all_text)
        }

        if (filterValues.list.isNullOrEmpty() || filterValues.list.first() != optionAll) {
            (filterValues.list as? MutableList<SubUserValuesModel>)?.add(0, optionAll) // add at top
        }

        // Only the first load sets the default, so a reload after the user has chosen keeps that
        // choice. The null value stored under the entity is what "All" sends.
        if (viewModel.selectedSubUser == null) {
            viewModel.selectedSubUser = optionAll
            viewModel.filterValues[filterValues.entity] = optionAll.value
            setDropDownText(filterValues.entity, optionAll.display)
        }
    }

    /**
     * Same scheme as the sub-user version: an "All" entry at the top, plus a default selection
     * only while selectedVehicleGroup is still null.
     */
    private fun addAllOptionToVehicleGroups(filterValues: FilterAutoCompleteWithEntityModel<VehicleGroupModel>) {
        val optionAll = VehicleGroupModel(null).apply {
            this.value = null
            this.display = getString(R.string.all_text)
        }

        if (filterValues.list.isNullOrEmpty() || filterValues.list.first() != optionAll) {
            (filterValues.list as? MutableList<VehicleGroupModel>)?.add(0, optionAll) // add at top
        }

        if (viewModel.selectedVehicleGroup == null) {
            viewModel.selectedVehicleGroup = optionAll
            viewModel.filterValues[filterValues.entity] = optionAll.value
            setDropDownText(filterValues.entity, optionAll.display)
        }
    }

    /**
     * Stricter than the other two helpers. It returns early on a null or empty list, needs the
     * vehicle-number filter to be present in reportFilters, and inserts only when required is
     * exactly false. A null required adds no entry, and no default selection is ever set here.
     */
    private fun addAllOptionToBaseValues(filterValues: FilterAutoCompleteWithEntityModel<BaseAutoCompleteValuesModel>) {
        if (filterValues.list.isNullOrEmpty()) return

        val filter : ReportFiltersModel? = viewModel.reportFilters.firstOrNull { it.id == FilterType.VEHICLE_NUMBER_FILTER.filterKey }
        if(filter == null) return

        val optionAll = BaseAutoCompleteValuesModel().apply {
            this.value = null
            this.display = getString(R.string.all_text)
        }

        // Insert at top if required == false
        if (filter.required == false && filterValues.list.first() != optionAll) {
            (filterValues.list as? MutableList<BaseAutoCompleteValuesModel>)?.add(0, optionAll)
        }
    }

    /**
     * Registers the filter in viewModel.reportFilters before any load is requested, so result
     * handlers that search that list can find it. The dropdown's tag is the filter id, and every
     * later findDropDown call relies on it.
     */
    private fun createFilterDropDown(filter: ReportFiltersModel) {
        val filterContainer = binding?.filtersContainer ?: return
        val dropdown = LocoDropDown(requireContext()).apply {
            setTitleText(
                buildFilterTitle(filter.displayName, filter.required, filter.input)
            )
            setHintText(getString(R.string.select_entity, filter.displayName))
            render()
        }

        viewModel.reportFilters.add(filter)

        // Trigger data load if needed
        if (filter.input == FilterType.AUTOCOMPLETE.filterKey) {
            filter.id?.let {
                binding?.layoutReport?.llLoader?.showView()
                // The loader shown here is hidden by the matching on*Loaded handler once the
                // observer receives the values.
                viewModel.loadAutoCompleteValues(requireArguments().getInt("report_id"), autocompleteEntity = it)
            }
        }

        // Autocomplete filters with any other id, and inputs other than the two handled kinds,
        // fall through and clicks on them do nothing.
        dropdown.setOnClickListener {
            when {
                filter.input == FilterType.AUTOCOMPLETE.filterKey && filter.id == FilterType.SUB_USER_FILTER.filterKey -> {
                    showSubUserDialog(filter.id, filter.displayName)
                }

                filter.input == FilterType.AUTOCOMPLETE.filterKey && filter.id == FilterType.VEHICLE_GROUP_FILTER.filterKey -> {
                    showVehicleGroupDialog(filter.id, filter.displayName)
                }

                filter.input == FilterType.AUTOCOMPLETE.filterKey && filter.id == FilterType.VEHICLE_NUMBER_FILTER.filterKey -> {
                    showVehicleNumberDialog(filter.id, filter.displayName)
                }

                filter.input == FilterType.SELECT_OPTION.filterKey -> {
                    showSelectOptionDialog(filter)
                }
            }
        }

        dropdown.tag = filter.id
        filterContainer.addView(dropdown)
    }

    /**
     * Re-requests values for every autocomplete filter after a selection changes, on
     * Dispatchers.Default. The results come back through the LiveData observers, which refresh the
     * stored lists and hide the loader.
     */
    private fun getAllAutoCompleteFilterValues(){
        lifecycleScope.launch(Dispatchers.Default) {
            for (filter in viewModel.reportFilters) {
                if(filter.input == FilterType.AUTOCOMPLETE.filterKey){
                    filter.id?.let {
                        viewModel.loadAutoCompleteValues(
                            page = requireArguments().getInt("report_id"),
                            autocompleteEntity = it
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null when the binding is gone or no view carries that tag, which turns every caller
     * into a no-op.
     */
    private fun findDropDown(key: String?): LocoDropDown? {
        return binding?.filtersContainer?.findViewWithTag(key)
    }

    /**
     * An autocomplete filter named "Vehicle" gets the str_asterisk format whatever its required
     * flag. A select-option filter with required null or false shows just "Vehicle".
     */
    private fun buildFilterTitle(displayName: String, required: Boolean?, input: String?): String {
        return when {
            input == FilterType.AUTOCOMPLETE.filterKey || required == true -> {
                getString(R.string.str_asterisk, displayName)
            }
            else -> displayName
        }
    }

    private fun onSubUserValuesLoaded(autoCompleteValuesWithEntityModel: FilterAutoCompleteWithEntityModel<SubUserValuesModel>) {
        // add here all as default
        addAllOptionToSubUsers(autoCompleteValuesWithEntityModel)
        viewModel.subUserValues = autoCompleteValuesWithEntityModel.list
        binding?.layoutReport?.llLoader?.hideView()
    }

    private fun onVehicleGroupValuesLoaded(filterValues: FilterAutoCompleteWithEntityModel<VehicleGroupModel>) {
        addAllOptionToVehicleGroups(filterValues)
        viewModel.vehicleGroups = filterValues.list
        binding?.layoutReport?.llLoader?.hideView()
    }

    /**
     * An empty or null result shows the no-entity error on the matching dropdown, and a non-empty
     * one clears it. If no filter matches the entity, a null display name goes into the message.
     * All base-value entities share the single autocompleteValues slot.
     */
    private fun onBaseValuesLoaded(filterValues: FilterAutoCompleteWithEntityModel<BaseAutoCompleteValuesModel>) {

        val reportFilter = viewModel.reportFilters.filter { it.id == filterValues.entity }
        val displayName = reportFilter.firstOrNull()?.displayName
        val noEntityText = getString(R.string.no_entity_found_text, displayName)

        if (filterValues.list.isNullOrEmpty()) {
            setEditTextError(filterValues.entity, noEntityText)
        } else {
            clearEditTextError(filterValues.entity)
        }

        // add here all as default
        addAllOptionToBaseValues(filterValues)
        viewModel.autocompleteValues = filterValues.list
        binding?.layoutReport?.llLoader?.hideView()
    }

    /**
     * The interval is in seconds. For example, 604800 becomes a 7-day maximum range, and the
     * custom range runs from now minus 604800000 ms to now. With a null interval only the host is
     * set. If no DatePickerFragment is found, every step is skipped.
     */
    private fun configureDatePicker(interval: Long?) {
        val datePickerFragment = childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment
        datePickerFragment?.setHost(DatePickerFragment.Host.GENERATE_REPORTS)

        interval?.let { seconds ->
            if (datePickerFragment != null) {
                datePickerFragment.setMaxDayRange(TimeUnit.SECONDS.toDays(seconds).toInt())
                val end = System.currentTimeMillis()
                val start = end - seconds.secondsToMillis()
                datePickerFragment.setCustomTimeRange(DateRange(start, end))
            }
        }

        // Runs after the max range and custom range are set, so the chosen option sees them.
        datePickerFragment?.selectAndDispatch(customRangeOption)
    }

    /**
     * launchWhenStarted waits until the lifecycle is at least STARTED before adding views. Filters
     * are handled in list order, so dropdowns appear in the order received.
     */
    private fun setupFilterViews(filters: List<ReportFiltersModel>) {
        lifecycleScope.launchWhenStarted {
            filters.forEach { filter ->
                if (filter.id == FilterType.DATE_TIME_FILTER.filterKey) {
                    binding?.dateRangeGroup?.showView()
                    binding?.dateRangeText?.text = filter.displayName
                    configureDatePicker(filter.maxTimeInterval)
                } else {
                    createFilterDropDown(filter)
                }
            }
        }
    }

    private fun clearEditTextError(key: String) {
        findDropDown(key)?.clearError()
    }

    private fun setDropDownText(key: String?, text: String) {
        findDropDown(key)?.setText(text)
    }

    private fun setEditTextError(key: String, error: String) {
        findDropDown(key)?.showError(error)
    }

    /**
     * Puts the required-validation error on the dropdown of each filter in the list, skipping
     * dropdowns that are not clickable and ids that have no view.
     */
    private fun showRequiredFilterErrors(filters: List<ReportFiltersModel>) {
        lifecycleScope.launchWhenStarted {
            filters.forEach { filter ->
                findDropDown(filter.id)?.apply {
                    if (isClickable) {
                        setError(getString(R.string.filter_required_validation, filter.displayName))
                    }
                }
            }
        }
    }

    /**
     * The hasObservers checks stop initViews3 from attaching a second observer while an earlier
     * one is still registered. All observers are bound to viewLifecycleOwner.
     */
    private fun observeViewModel() {
        if (!viewModel.filterLiveData.hasObservers()) {
            viewModel.filterLiveData.observe(viewLifecycleOwner) { filters ->
                binding?.layoutReport?.llLoader?.hideView()
                setupFilterViews(filters)
            }
        }

        if (!viewModel.subUserFilterLiveData.hasObservers()) {
            viewModel.subUserFilterLiveData.observe(viewLifecycleOwner) { data ->
                onSubUserValuesLoaded(data)
            }
        }

        if (!viewModel.vehicleGroupFilterLiveData.hasObservers()) {
            viewModel.vehicleGroupFilterLiveData.observe(viewLifecycleOwner) { data ->
                onVehicleGroupValuesLoaded(data)
            }
        }

        if (!viewModel.vehiclesFilterLiveData.hasObservers()) {
            viewModel.vehiclesFilterLiveData.observe(viewLifecycleOwner) { data ->
                onBaseValuesLoaded(data)
            }
        }

        if (!viewModel.reportFiltersLiveData.hasObservers()) {
            viewModel.reportFiltersLiveData.observe(viewLifecycleOwner) { filters ->
                binding?.layoutReport?.llLoader?.hideView()
                showRequiredFilterErrors(filters)
            }
        }

        if (!viewModel.generateReportLiveData.hasObservers()) {
            viewModel.generateReportLiveData.observe(viewLifecycleOwner) {genReportResponse->
                binding?.layoutReport?.llLoader?.hideView()
                // Only a non-empty token counts as success. A null response or an empty token just
                // hides the loader and leaves the form open.
                if(!genReportResponse?.token.isNullOrEmpty()) {
                    // The token is recorded in the shared pendingTokens set before sharing and
                    // leaving the screen.
                    genReportResponse?.token?.let { RecentGeneratedReportFragment.pendingTokens.add(it) }
                    ActivityNavigator.shareFile(requireContext(), genReportResponse?.token, "pdf", true, requireArguments().getString("report_name"))
                    requireActivity().setResult(Activity.RESULT_OK)
                    handleBack()
                }
            }
        }
    }

    /**
     * A null options list shows no dialog. The choice goes into selectedBaseValue, which all
     * select-option filters share, and into filterValues under this filter's id. Then every
     * autocomplete list reloads.
     */
    private fun showSelectOptionDialog(filter: ReportFiltersModel) {
        val options = filter.options
        val selected = viewModel.selectedBaseValue
        val tag = filter.id
        val title = filter.displayName

        options?.let {
            val dialog = SingleSelectBottomSheet(
                items = it,
                listener = object : SingleSelectListener<SelectableItem> {
                    override fun onSelected(item: SelectableItem) {
                        val selectedItem = item as BaseAutoCompleteValuesModel
                        binding?.layoutReport?.llLoader?.showView()
                        viewModel.selectedBaseValue = selectedItem
                        viewModel.filterValues[filter.id] = selectedItem.value
                        setDropDownText(filter.id, selectedItem.display)
                        getAllAutoCompleteFilterValues()
                    }
                },
                selectedItem = selected,
                entityName = title
            )
            dialog.show(childFragmentManager, tag)
        }
    }

    /**
     * A new sub-user drops the vehicle group and vehicle number chosen under the previous one
     * before the lists reload. A null subUserValues list, meaning values have not loaded yet,
     * opens no dialog.
     */
    private fun showSubUserDialog(filterId: String, title: String) {
        val subUsers = viewModel.subUserValues
        val selected = viewModel.selectedSubUser

        subUsers?.let {
            val dialog = SingleSelectBottomSheet(
                items = it,
                listener = object : SingleSelectListener<SelectableItem> {
                    override fun onSelected(item: SelectableItem) {
                        val selectedItem = item as SubUserValuesModel
                        binding?.layoutReport?.llLoader?.showView()
                        viewModel.selectedSubUser = selectedItem
                        viewModel.filterValues[filterId] = selectedItem.value
                        setDropDownText(filterId, selectedItem.display)
                        clearVehicleGroupFilter()
                        clearVehicleNumberFilter()
                        getAllAutoCompleteFilterValues()
                    }
                },
                selectedItem = selected,
                entityName = title
            )
            dialog.show(childFragmentManager, filterId)
        }
    }

    /**
     * A new group clears only the vehicle number; the sub-user stays as it is.
     */
    private fun showVehicleGroupDialog(filterId: String, title: String) {
        val vehicleGroups = viewModel.vehicleGroups
        val selected = viewModel.selectedVehicleGroup

        vehicleGroups?.let {
            val dialog = SingleSelectBottomSheet(
                items = it, listener = object : SingleSelectListener<SelectableItem> {
                    override fun onSelected(item: SelectableItem) {
                        val selectedItem = item as VehicleGroupModel
                        binding?.layoutReport?.llLoader?.showView()
                        viewModel.selectedVehicleGroup = selectedItem
                        viewModel.filterValues[filterId] = selectedItem.value
                        setDropDownText(filterId, selectedItem.display)
                        clearVehicleNumberFilter()
                        getAllAutoCompleteFilterValues()
                    }
                },
                selectedItem = selected,
                entityName = title
            )
            dialog.show(childFragmentManager, filterId)
        }
    }

    private fun showVehicleNumberDialog(filterId: String, title: String) {
        val vehicleNumbers = viewModel.autocompleteValues
        val selected = viewModel.selectedAutoComplete

        vehicleNumbers?.let {
            val dialog = SingleSelectBottomSheet(
                items = it, listener = object : SingleSelectListener<SelectableItem> {
                    override fun onSelected(item: SelectableItem) {
                        val selectedItem = item as BaseAutoCompleteValuesModel
                        binding?.layoutReport?.llLoader?.showView()
                        viewModel.selectedAutoComplete = selectedItem
                        // Unlike the other filters, the vehicle number is stored as a one-element
                        // list. "All", with its null value, stores null instead.
                        viewModel.filterValues[filterId] = selectedItem.value?.let { value -> listOf(value) }
                        setDropDownText(filterId, selectedItem.display)
                        getAllAutoCompleteFilterValues()
                    }
                },
                selectedItem = selected,
                entityName = title
            )
            dialog.show(childFragmentManager, filterId)
        }
    }

    /**
     * Works through the VEHICLE_GROUP_FILTER key, so it reaches the dropdown only if that filter's
     * id equals the key.
     */
    private fun clearVehicleGroupFilter() {
        viewModel.selectedVehicleGroup = null
        // Clears the selection, its entry in filterValues and the shown text.
        viewModel.filterValues.remove(FilterType.VEHICLE_GROUP_FILTER.filterKey)
        setDropDownText(FilterType.VEHICLE_GROUP_FILTER.filterKey, "")
    }

    private fun clearVehicleNumberFilter() {
        viewModel.selectedAutoComplete = null
        viewModel.filterValues.remove(FilterType.VEHICLE_NUMBER_FILTER.filterKey)
        setDropDownText(FilterType.VEHICLE_NUMBER_FILTER.filterKey, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(eventModel: DatePickerEvent) {
        if (eventModel.host != null && eventModel.host != DatePickerFragment.Host.GENERATE_REPORTS) {
            return
        }

        val dateRange = eventModel.`object` as? DateRange<*, *> ?: return
        val dateFrom = dateRange.start as? Long ?: return
        val dateTo = dateRange.end as? Long ?: return

        try {
            viewModel.filterValues[FilterType.DATE_TIME_FILTER.filterKey] = DateRange(
                start = dateFrom.toUnitTimestamp(ChronoUnit.MINUTES),
                end = dateTo.toUnitTimestamp(ChronoUnit.MINUTES)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Registration here and unregistration in onDestroyView tie event delivery to the view's
        // lifetime.
        binding = FragmentGenerateReportBinding.inflate(inflater)
        registerEventBus(this)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        binding = null
    }

    /**
     * Observers are attached before loadReports, so the filter definitions reach a registered
     * observer. The loader shown here is hidden by the filterLiveData observer.
     */
    override fun initViews3() {
        setActivityTitle(getString(R.string.new_report_text, requireArguments().getString("report_name")))
        observeViewModel()

        binding?.layoutReport?.llLoader?.showView()

        viewModel.loadReports(requireArguments().getInt("report_id"))

        // The loader stays visible until generateReportLiveData emits, and the report id comes
        // from the same argument used to load the filters.
        binding?.buttons?.primaryButton?.setOnClickListener {
            binding?.layoutReport?.llLoader?.showView()
            viewModel.generateReport(requireArguments().getInt("report_id"))
        }

        binding?.buttons?.secondaryButton?.setOnClickListener {
            handleBack()
        }
    }

    override fun getScreenTitle(): String {
        return "Generate Report Fragment"
    }
}
