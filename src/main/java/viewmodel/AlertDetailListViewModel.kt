package viewmodel

import adapter.AlertListAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.alertsAndSubscriptions.model.AlertDataRequestModel
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.common.base.BasePaginatedViewModel
import app.di.AppComponentHolder
import holder.AlertListHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.alerts.AlertsAndSubscriptionRepository

/**
 * Lists alerts for vehicleId in pages of 50, filtered by the map set in applyFilters.
 */
class AlertDetailListViewModel : BasePaginatedViewModel<AlertDetail>() {
    // ID of the alert type whose alerts are listed (the details screen sets it to the alert id).
    var vehicleId: Long? = null

    // Number of the vehicle, sent along with the filters.
    var vehicleNumber: String? = null
    lateinit var alertsAndSubscriptionRepository: AlertsAndSubscriptionRepository

    val loadingState = MutableLiveData<Boolean>()
    val filterCount: MutableLiveData<Int> = MutableLiveData(0)

    // Adapter holding the loaded alerts.
    val pager: AlertListAdapter = AlertListAdapter()

    // HashMap to store filters applied on the list.
    private var filters: HashMap<String, Any?> = HashMap<String, Any?>()

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    // Update the list of alerts and append them to the pager.
    fun updateAlertsList(alertsList: List<AlertDetail>, isFirstCall: Boolean?) {
        viewModelScope.launch {
            // A null isFirstCall acts like false, so the page is appended.
            if (isFirstCall == true) {
                clearPager()
            }

            pager.appendPage(alertsList)
            // The caller must pass an ArrayList; any other List type throws ClassCastException
            // here.
            AlertListHolder.getInstance().setAlertList(alertsList as ArrayList<AlertDetail>)
        }
    }

    // Clear the pager.
    private fun clearPager() {
        pager.clear()
    }

    // Apply selected filters and adjust filter count.
    fun applyFilters(selectedFilters: HashMap<String, Any?>) {
        // Holds the caller's map itself, so that map also gains vehicle_number.
        filters = selectedFilters
        // The key is stored even when vehicleNumber is null.
        filters["vehicle_number"] = vehicleNumber
        // end_time and vehicle_number are not counted; keys end_time, vehicle_number and status
        // give 1.
        val count = if (filters.containsKey("end_time") && filters.containsKey("vehicle_number")) {
            filters.count() - 2
        } else if (!filters.containsKey("end_time") && !filters.containsKey("vehicle_number")) {
            filters.count()
        } else {
            filters.count() - 1
        }
        filterCount.postValue(count)
        loadingState.postValue(true)
        loadFirstPage()
    }

    // Override getAdapter to return the pager.
    override fun getPaginatedAdapter(): AlertListAdapter = pager

    // Only a full page can have a page after it.
    override fun hasMorePages(): Boolean = loadedCount >= getPageSize()

    // Load a page of alerts based on the data provided.
    override fun loadPage(page: Int, pageSize: Int, isFirstCall: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Built on the IO thread, reading whatever filters holds at that moment.
            val resource = AlertDataRequestModel(
                vehicleId = vehicleId,
                pageNo = page,
                pageSize = pageSize,
                filters,
            )
            alertsAndSubscriptionRepository.fetchAlertsList(resource, isFirstCall) {
                onPageLoaded(it)
            }
        }
    }

    // Get the page size.
    override fun getPageSize() = 50

    // The alert details screen's names for the base list's states: the first page loading
    // (its placeholder), a later page loading (its progress) and the list found empty.
    val selection: LiveData<Boolean> get() = loading

    val progress: LiveData<Boolean> get() = spinner

    val emptyAlerts: LiveData<Boolean> get() = empty
}
