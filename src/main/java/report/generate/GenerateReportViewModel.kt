/*
 * Loads a report's filter definitions, fetches autocomplete options for sub-user, vehicle group
 * and vehicle filters, checks the values the user chose, and submits a report-generation request.
 * Each public method asks a repository to fetch, and the results come back on repository flows.
 * Nested FlowCollector classes collect those flows, post successful payloads to LiveData and show
 * toasts on failures. Each load method starts or restarts collection of the matching flow before
 * it issues the fetch. State shared across calls is filterValues, keyed by filter id, plus the
 * selected sub-user and vehicle group, which are copied into every autocomplete request.
 */
package report.generate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.di.AppComponentHolder

import com.google.gson.Gson
import com.ixlevio.newReports.model.FilterAutoCompleteWithEntityModel
import com.ixlevio.newReports.model.FilterResponse
import com.ixlevio.newReports.model.GenerateReportRequestModel
import com.ixlevio.newReports.model.GenerateRequestResponse
import com.ixlevio.newReports.model.ReportFiltersModel
import com.ixlevio.vehicleFilter.model.BaseAutoCompleteValuesModel
import com.ixlevio.vehicleFilter.model.FilterSubUserResponse
import com.ixlevio.vehicleFilter.model.FilterVehicleGroupResponse
import com.ixlevio.vehicleFilter.model.FilterVehiclesResponse
import com.ixlevio.vehicleFilter.model.SubUserValuesModel
import com.ixlevio.vehicleFilter.model.VehicleFiltersRequestModel
import com.ixlevio.vehicleFilter.model.VehicleGroupModel

import util.ToastUtils
import extensions.ViewExtensions
import livedata.AppMutableLiveData
import network.ApiState
import filters.FilterType
import report.repository.ReportRepository
import callback.DateRange
import vehicleFilter.repository.VehicleFilterRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class GenerateReportViewModel : ViewModel() {

    /**
     * Field injection runs here, so the lateinit repositories are set before any method can use
     * them. Constructing this view model needs AppComponentHolder to supply a component.
     */
    init {
        AppComponentHolder.component()
            .viewModelComponent()
            .inject(this)
    }

    @Inject
    lateinit var reportRepository: ReportRepository

    @Inject
    lateinit var vehicleFilterRepository: VehicleFilterRepository

    var subUserValues: List<SubUserValuesModel>? = null
    var vehicleGroups: List<VehicleGroupModel>? = null
    var autocompleteValues: List<BaseAutoCompleteValuesModel>? = null
    /**
     * Read by loadAutoCompleteValues. A selected sub-user's id goes into
     * VehicleFiltersRequestModel as a one-element list, and no selection sends null.
     */
    var selectedSubUser: SubUserValuesModel? = null
    /**
     * Read the same way as selectedSubUser, supplying the second id list of every autocomplete
     * request.
     */
    var selectedVehicleGroup: VehicleGroupModel? = null
    var selectedAutoComplete: BaseAutoCompleteValuesModel? = null
    var selectedBaseValue: BaseAutoCompleteValuesModel? = null

    /**
     * Keys of the dateTime map in a generate request, filled by buildDateTimeParams from the
     * DateRange stored under the date-time filter key.
     */
    private val START_TIME_FILTER = "start_time"
    private val END_TIME_FILTER = "end_time"

    /**
     * Receives the filter definitions that ReportsFlowCollector parses from the JSON response.
     * Every LiveData here is exposed read-only and cast back to MutableLiveData to post, so the
     * casts rely on AppMutableLiveData being a MutableLiveData.
     */
    val filterLiveData: LiveData<List<ReportFiltersModel>> = AppMutableLiveData()

    /**
     * Each autocomplete LiveData carries the entity key with its list, so observers can tell which
     * filter the options belong to.
     */
    val vehiclesFilterLiveData: LiveData<FilterAutoCompleteWithEntityModel<BaseAutoCompleteValuesModel>> =
        AppMutableLiveData()

    val vehicleGroupFilterLiveData: LiveData<FilterAutoCompleteWithEntityModel<VehicleGroupModel>> =
        AppMutableLiveData()

    val subUserFilterLiveData: LiveData<FilterAutoCompleteWithEntityModel<SubUserValuesModel>> =
        AppMutableLiveData()

    // Filters that still lack a value when a report is requested
    val reportFiltersLiveData: LiveData<List<ReportFiltersModel>> = AppMutableLiveData()

    /**
     * Gets the response on success and null on a server failure. A RandomFailure posts nothing, so
     * the previous value stays.
     */
    val generateReportLiveData: LiveData<GenerateRequestResponse?> = AppMutableLiveData()

    /**
     * The filter definitions that validateRequiredFilters checks filterValues against.
     */
    var reportFilters = ArrayList<ReportFiltersModel>()
        private set
    /**
     * Chosen values keyed by filter id. The entry under the date-time filter key must be a
     * DateRange, and every other entry is sent unchanged as a request parameter.
     */
    var filterValues: MutableMap<String, Any?> = LinkedHashMap()
        private set

    /** The request flow is collected once: a second collector would take each result twice. */
    private var collectingGenerateRequests = false

    /**
     * Held so that a new load of the same kind cancels the old collector first. Otherwise two
     * collectors would post every result from the shared flow.
     */
    private var subUserJob: Job? = null
    private var vehicleGroupJob: Job? = null
    private var vehiclesJob: Job? = null
    private var reportsJob: Job? = null

    /**
     * Starts at most one collector for the whole life of the view model. Only clearing
     * viewModelScope ends it.
     */
    private fun observeGenerateReportsFlow() {
        if (collectingGenerateRequests) return
        collectingGenerateRequests = true
        viewModelScope.launch {
            reportRepository.reportRequestFlow.collect(
                GenerateReportCollector(this@GenerateReportViewModel)
            )
        }
    }

    /**
     * Cancels any earlier collector before launching, so repeated loadReports calls leave a single
     * collector on reportFiltersFlow.
     */
    private fun observeReportsFlow() {
        reportsJob?.cancel()
        reportsJob = viewModelScope.launch {
            reportRepository.reportFiltersFlow.collect(
                ReportsFlowCollector(this@GenerateReportViewModel)
            )
        }
    }

    /**
     * A filter is missing when it is an autocomplete filter with no entry in filterValues, whether
     * or not it is marked required. Any other filter is missing when required is true, its id is
     * not the date-time key and it has no entry. A null required counts as optional. Example:
     * filters A (autocomplete), B (required) and the date-time filter (required), with
     * filterValues holding only B, gives [A].
     */
    private fun validateRequiredFilters(): Boolean {
        val requiredFilters = mutableListOf<ReportFiltersModel>()
        reportFilters.forEach { filter ->
            when {
                filter.input == FilterType.AUTOCOMPLETE.filterKey &&
                        !filterValues.containsKey(filter.id) -> requiredFilters.add(filter)

                filter.id != FilterType.DATE_TIME_FILTER.filterKey &&
                        filter.required == true &&
                        !filterValues.containsKey(filter.id) -> requiredFilters.add(filter)
            }
        }
        val ok = requiredFilters.isEmpty()
        // Posts only when something is missing, so a passing check leaves the last posted list
        // untouched.
        if (!ok) (reportFiltersLiveData as MutableLiveData<List<ReportFiltersModel>>).postValue(requiredFilters)
        return ok
    }

    /**
     * Runs on Dispatchers.Default so parsing large filter JSON stays off the main thread. Each
     * top-level value is deserialised separately and then tagged with its key.
     */
    private suspend fun parseFiltersAsync(jsonObject: org.json.JSONObject): List<ReportFiltersModel> {
        return withContext(Dispatchers.Default) {
            val list = ArrayList<ReportFiltersModel>()
            val gson = Gson()
            // Each key of the JSON object is the id of the filter it describes
            jsonObject.keys().forEach { key ->
                val filter = gson.fromJson(
                    jsonObject.get(key).toString(),
                    ReportFiltersModel::class.java
                )
                // Gson returns null for a JSON null value, and such entries are dropped rather
                // than added without an id.
                filter?.let {
                    it.id = key
                    list.add(it)
                }
            }
            list
        }
    }

    /**
     * Returns an empty map when no date range is set. Each bound is converted with
     * ViewExtensions.toUtcMillis only if it is a Long, and any other bound becomes null. A value
     * of another type under the date-time key makes the cast throw.
     */
    private fun buildDateTimeParams(): HashMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        if (filterValues.containsKey(FilterType.DATE_TIME_FILTER.filterKey)) {
            val dateRange = filterValues[FilterType.DATE_TIME_FILTER.filterKey] as DateRange<*, *>
            params[START_TIME_FILTER] =
                (dateRange.start as? Long)?.let { ViewExtensions.toUtcMillis(it) }
            params[END_TIME_FILTER] =
                (dateRange.end as? Long)?.let { ViewExtensions.toUtcMillis(it) }
        }
        return HashMap(params)
    }

    /**
     * Copies every entry except the date-time one. The date-time entry travels separately as the
     * dateTime map, so excluding it here keeps it from being sent twice.
     */
    private fun buildOtherFilterParams(): HashMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        filterValues.forEach { (key, value) ->
            if (key != FilterType.DATE_TIME_FILTER.filterKey) params[key] = value
        }
        return HashMap(params)
    }

    /**
     * Everything runs on Dispatchers.Default. A failed validation posts the missing filters and
     * sends no request. Otherwise the single request collector is ensured before the repository is
     * asked to generate.
     */
    fun generateReport(reportType: Int) {
        viewModelScope.launch(
            Dispatchers.Default
        ) {
            if (validateRequiredFilters()) {
                observeGenerateReportsFlow()
                reportRepository.generateReport(
                    GenerateReportRequestModel(
                        reportType = reportType,
                        dateTime = buildDateTimeParams(),
                        otherParams = buildOtherFilterParams()
                    )
                )
            }
        }
    }

    fun loadAutoCompleteValues(page: Int, autocompleteEntity: String) {
        // The id is converted with toInt and wrapped in a one-element list. Example: a selected
        // sub-user with id 12 gives [12], and no selection gives null.
        val idCast = selectedSubUser?.subUserId?.let {
            arrayListOf(it.toInt())
        }

        val idWithCast = selectedVehicleGroup?.vehicleGroupId?.let {
            arrayListOf(it.toInt())
        }
        val requestModel = VehicleFiltersRequestModel(
            idCast,
            idWithCast
        )
        // Sub-user and vehicle group keys pick their own flow and fetch. Any other entity key, not
        // only the vehicles key, goes to the vehicles flow.
        when (autocompleteEntity) {
            FilterType.SUB_USER_FILTER.filterKey -> {
                val subUserFlow = vehicleFilterRepository.subUserFlow
                subUserJob?.cancel()
                // Collection is launched before the fetch call, so results are posted with this
                // request's entity key.
                subUserJob = viewModelScope.launch {
                    subUserFlow.collect(
                        FilterFlowCollector<FilterSubUserResponse>(this@GenerateReportViewModel, autocompleteEntity)
                    )
                }
                vehicleFilterRepository.fetchAutoCompleteSubUserValues(
                    page,
                    autocompleteEntity, requestModel
                )
            }
            FilterType.VEHICLE_GROUP_FILTER.filterKey -> {
                val vehicleGroupFlow = vehicleFilterRepository.vehicleGroupFlow
                vehicleGroupJob?.cancel()
                vehicleGroupJob = viewModelScope.launch {
                    vehicleGroupFlow.collect(
                        FilterFlowCollectorAlt<FilterVehicleGroupResponse>(this@GenerateReportViewModel, autocompleteEntity)
                    )
                }
                vehicleFilterRepository.fetchAutoCompleteVehicleGroupValues(
                    page,
                    autocompleteEntity, requestModel
                )
            }
            else -> {
                val vehiclesFlow = vehicleFilterRepository.vehiclesFlow
                vehiclesJob?.cancel()
                vehiclesJob = viewModelScope.launch {
                    vehiclesFlow.collect(
                        FilterFlowCollectorLast<FilterVehiclesResponse>(this@GenerateReportViewModel, autocompleteEntity)
                    )
                }
                vehicleFilterRepository.fetchAutoCompleteVehiclesValues(
                    page,
                    autocompleteEntity, requestModel
                )
            }
        }
    }

    /**
     * Restarts the filter collector, then asks the repository for this report's filters. The
     * parsed result arrives later on filterLiveData.
     */
    fun loadReports(reportId: Int) {
        observeReportsFlow()
        reportRepository.fetchReportFilters(reportId)
    }


    /**
     * Success posts the response. ServerFailure posts null and then toasts the message if there is
     * one. RandomFailure shows an error-code toast when a message is present. Any other state is
     * ignored.
     */
    private class GenerateReportCollector(
        private val viewModel: GenerateReportViewModel
    ) : FlowCollector<ApiState<GenerateRequestResponse>> {
        override suspend fun emit(value: ApiState<GenerateRequestResponse>) {

            if (value is ApiState.Success) {
                (viewModel.generateReportLiveData as MutableLiveData<GenerateRequestResponse?>).postValue(value.value)
            }

            if (value is ApiState.ServerFailure) {
                val msg = value.message
                val throwable = value.throwable
                (viewModel.generateReportLiveData as MutableLiveData<GenerateRequestResponse?>).postValue(null)
                msg?.let {
                    ToastUtils.showToast(it)
                }
            }

            if (value is ApiState.RandomFailure) {
                value.message?.let {
                    ToastUtils.showErrorCodeToast(it)
                }
            }
        }
    }

    /**
     * The success payload's data is turned into text and then into a JSONObject, so it must
     * serialise to a JSON object or the JSONObject constructor throws inside the collector.
     * Parsing suspends on Default, and the list is posted afterwards.
     */
    private class ReportsFlowCollector(
        private val viewModel: GenerateReportViewModel
    ) : FlowCollector<ApiState<FilterResponse>> {
        override suspend fun emit(value: ApiState<FilterResponse>) {

            if (value is ApiState.Success<FilterResponse>) {
                (viewModel.filterLiveData as MutableLiveData<List<ReportFiltersModel>>).postValue(
                    viewModel.parseFiltersAsync(
                        JSONObject(value.value.data.toString())
                    )
                )
            }

            // Unlike the RandomFailure branch, the message is passed to showErrorToast without a
            // null check.
            if (value is ApiState.ServerFailure) {
                ToastUtils.showErrorToast(value.message)
                val msg = value.message
                val throwable = value.throwable
            }

            if (value is ApiState.RandomFailure) {
                value.message?.let {
                    ToastUtils.showErrorCodeToast(it)
                }
            }
        }
    }

    /**
     * T is erased at runtime, so the target LiveData is chosen by the payload's actual class. A
     * payload of any other class is ignored. The entity given at construction is attached to every
     * posted list.
     */
    private class FilterFlowCollector<T>(
        private val viewModel: GenerateReportViewModel,
        private val entity: String
    ) : FlowCollector<ApiState<T>> {
        override suspend fun emit(value: ApiState<T>) {

            if (value is ApiState.Success<T>) {
                when (val data = value.value) {
                    is FilterSubUserResponse -> (viewModel.subUserFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<SubUserValuesModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )
                    is FilterVehicleGroupResponse -> (viewModel.vehicleGroupFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<VehicleGroupModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )
                    is FilterVehiclesResponse -> (viewModel.vehiclesFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<BaseAutoCompleteValuesModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )

                }

            }

            if (value is ApiState.ServerFailure) {
                ToastUtils.showErrorToast(value.message)
                val msg = value.message
                val throwable = value.throwable
            }

            if (value is ApiState.RandomFailure) {
                value.message?.let {
                    ToastUtils.showErrorCodeToast(it)
                }
            }
        }
    }

    /**
     * Its emit behaves exactly like FilterFlowCollector's and is used here for the vehicle group
     * flow.
     */
    private class FilterFlowCollectorAlt<T>(
        private val viewModel: GenerateReportViewModel,
        private val entity: String
    ) : FlowCollector<ApiState<T>> {
        override suspend fun emit(value: ApiState<T>) {

            if (value is ApiState.Success<T>) {
                when (val data = value.value) {
                    is FilterSubUserResponse -> (viewModel.subUserFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<SubUserValuesModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )
                    is FilterVehicleGroupResponse -> (viewModel.vehicleGroupFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<VehicleGroupModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )
                    is FilterVehiclesResponse -> (viewModel.vehiclesFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<BaseAutoCompleteValuesModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )

                }

            }

            // Failures toast the same way as in the other autocomplete collectors and post nothing
            // to any LiveData.
            if (value is ApiState.ServerFailure) {
                ToastUtils.showErrorToast(value.message)
                val msg = value.message
                val throwable = value.throwable
            }

            if (value is ApiState.RandomFailure) {
                value.message?.let {
                    ToastUtils.showErrorCodeToast(it)
                }
            }
        }
    }

    /**
     * Its emit behaves exactly like FilterFlowCollector's and collects the flow for vehicles and
     * any other unmatched entity key.
     */
    private class FilterFlowCollectorLast<T>(
        private val viewModel: GenerateReportViewModel,
        private val entity: String
    ) : FlowCollector<ApiState<T>> {
        override suspend fun emit(value: ApiState<T>) {

            if (value is ApiState.Success<T>) {
                when (val data = value.value) {
                    is FilterSubUserResponse -> (viewModel.subUserFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<SubUserValuesModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )
                    is FilterVehicleGroupResponse -> (viewModel.vehicleGroupFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<VehicleGroupModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )
                    is FilterVehiclesResponse -> (viewModel.vehiclesFilterLiveData as MutableLiveData<FilterAutoCompleteWithEntityModel<BaseAutoCompleteValuesModel>>).postValue(
                        FilterAutoCompleteWithEntityModel(
                            entity,
                            data.data
                        )
                    )

                }

            }

            // A server failure only shows a toast, so the vehicles LiveData keeps whatever list it
            // last held.
            if (value is ApiState.ServerFailure) {
                ToastUtils.showErrorToast(value.message)
                val msg = value.message
                val throwable = value.throwable
            }

            if (value is ApiState.RandomFailure) {
                value.message?.let {
                    ToastUtils.showErrorCodeToast(it)
                }
            }
        }
    }

}
