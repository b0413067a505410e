/*
 * Holds the alert filter screen's state and passes its requests to the alerts repository. Filter
 * definitions are fetched once and cached in currentFilters, and filterLoading is cleared either
 * way. Filter lists are fetched with the whole selectedFilterIds map, with loadingState raised
 * around the call. Time ranges are edited in requestParams and selectedInterval, and are copied to
 * savedParams and the saved fields only when applied. setAllVehicleSelected fills one key of
 * selectedFilterIds off the main thread.
 */
package alert.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alerts.AlertsAndSubscriptionRepository
import app.di.AppComponentHolder
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterType
import com.ixlevio.alertsAndSubscriptions.model.AlertFilters
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.Resource
import sort.SortType

class AlertFiltersViewModel : ViewModel() {

    var filterListId: Long? = null
    var currentFilters: AlertFilters? = null
    var loadingState = MutableLiveData<Boolean>()
        private set
    val filterLoading = MutableLiveData<Boolean>()
    var selectedFilterKey: String? = null
    var vehicleSelected: Boolean = false
    lateinit var alertsAndSubscriptionRepository: AlertsAndSubscriptionRepository
    var sortType: SortType = SortType.NONE
    var selectedInterval: Int? = null
    var savedInterval: Int? = null
        private set
    /**
     * Working parameters that change before apply; applyTimeRange writes start_time and end_time
     * here, and a null time is stored as a null value rather than removing the key.
     */
    var requestParams: HashMap<String, Any?> = hashMapOf()
    /**
     * Committed copy; putAll adds and overwrites keys but never removes any, so a key dropped from
     * requestParams stays here.
     */
    val savedParams: HashMap<String, Any?> = hashMapOf()
    var savedStartTime: Long? = null
        private set
    var savedEndTime: Long? = null
        private set
    /**
     * Maps a filter key to its chosen ids; every list fetch sends the whole map, not only the
     * entry for the requested key.
     */
    var selectedFilterIds: HashMap<String, ArrayList<Long>> = hashMapOf()
    private val _selectAllEnabled = MutableLiveData<Boolean>()
    val selectAllEnabled: LiveData<Boolean>
        get() = _selectAllEnabled
    var selectionCount: Int? = 0
    var filterType: AlertFilterType? = AlertFilterType.OTHER_FILTER
    val filterCount = MutableLiveData<Int>()

    // What the alert detail sheet hands back on dismiss (1 once a comment was added, else -1).
    val dismissResult = MutableLiveData<Int>()

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this@AlertFiltersViewModel)
    }

    fun setSelectAllEnabled(enabled: Boolean) {
        _selectAllEnabled.postValue(enabled)
    }

    fun loadAlertFilters() {
        // When filters are already cached, no fetch runs; when both currentFilters and
        // filterListId are null, nothing is fetched or posted.
        if (currentFilters == null) {
            filterListId?.let {
                alertsAndSubscriptionRepository.fetchAlertFilters(it) {
                    currentFilters = it
                    filterLoading.postValue(false)
                }
            }
        } else
            filterLoading.postValue(false)
    }

    fun fetchFilterList(
        filterKey: String?,
        alertFiltersListResponseCallback: ((Resource<AlertFilterListResponse?>) -> Unit)
    ) {
        loadingState.postValue(true)
        alertsAndSubscriptionRepository.fetchAlertFilterList(
            filterKey, selectedFilterIds
        ) { response ->
            alertFiltersListResponseCallback.invoke(response)
            loadingState.postValue(false)

        }
    }

    fun applyTimeRange(
        interval: Int?,
        startTime: Long?,
        endTime: Long?,
        isApplying: Boolean = false
    ) {
        selectedInterval = interval
        requestParams["start_time"] = startTime
        requestParams["end_time"] = endTime
        // For example, (2, 100, 200) on its own changes only the working values; with isApplying
        // true, savedInterval, savedStartTime and savedEndTime become 2, 100 and 200.
        if (isApplying) {
            savedParams.putAll(requestParams)
            saveSnapshot(interval, startTime, endTime)
        }
    }

    private fun saveSnapshot(interval: Int?, startTime: Long?, endTime: Long?) {
        savedInterval = interval
        savedStartTime = startTime
        savedEndTime = endTime
    }

    suspend fun setAllVehicleSelected(
        filterKey: String,
        filterList: List<FilterListDataModel>?
    ) {
        withContext(Dispatchers.Default)
        {
            val tempList = arrayListOf<Long>()
            // A null list leaves the map untouched; null filterIds are skipped, so an empty or
            // all-null list stores an empty entry.
            filterList?.let { list ->
                list.forEach {
                    it.filterId?.let {
                        tempList.add(it.toLong())
                    }
                }
                selectedFilterIds[filterKey] = tempList
            }
        }
    }
}
