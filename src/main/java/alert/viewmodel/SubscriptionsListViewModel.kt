/*
 * Loads subscriptions page by page, 50 at a time, into a paginated adapter, filtered by the alert
 * kinds of the selected alert filters. The base class drives paging through getPaginatedAdapter,
 * hasMorePages, getPageSize and loadPage. Each loaded page returns through onPageLoaded, and the
 * total count is posted to totalCount. Applying new filters replaces the stored list, posts the
 * loading flag and the selection count, then restarts from the first page.
 */
package alert.viewmodel

import adapter.SubscriptionsListAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alerts.AlertsAndSubscriptionRepository
import app.di.AppComponentHolder
import com.ixlevio.alertsAndSubscriptions.model.RequestSuccessDataResponse
import com.ixlevio.alertsAndSubscriptions.model.Subscription
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionListDataRequestModel
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import kotlinx.coroutines.launch
import app.data.Resource

class SubscriptionsListViewModel : BasePaginatedViewModel<Subscription>() {

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this@SubscriptionsListViewModel)
    }

    var listAdapter: SubscriptionsListAdapter? = null
    private val _totalCount = MutableLiveData<Int?>()
    val totalCount: LiveData<Int?>
        get() = _totalCount
    private val _selectedCount = MutableLiveData<Int>()
    val selectedCount: LiveData<Int>
        get() = _selectedCount
    lateinit var alertsAndSubscriptionRepository: AlertsAndSubscriptionRepository
    val selectedAlertFilters = arrayListOf<SubscriptionAlertFilter>()

    fun updateSubscriptions(subscriptions: List<Subscription>, refresh: Boolean?) {
        // Only refresh == true clears first, while null or false appends; with no adapter, both
        // steps do nothing.
        if (refresh == true) listAdapter?.clear()
        listAdapter?.appendPage(subscriptions)
    }

    override fun getPaginatedAdapter(): BasePaginatedListAdapter<Subscription>? = listAdapter
    // Only a full page can have a page after it.
    override fun hasMorePages(): Boolean = loadedCount >= getPageSize()
    override fun getPageSize(): Int = 50

    override fun loadPage(
        pageNumber: Int,
        pageSize: Int,
        refreshViewModel: Boolean
    ) {
        viewModelScope.launch {
            // The filters are read when the coroutine runs; a filter with a null alertKind, such
            // as the all-types entry, adds nothing, and an empty selection sends an empty list.
            val selectedAlerts = selectedAlertFilters.mapNotNull { it.alertKind }
            val requestModel =
                SubscriptionListDataRequestModel(pageNumber, pageSize, selectedAlerts)
            alertsAndSubscriptionRepository.fetchSubscriptionList(requestModel,
                refreshViewModel,
                { page -> onPageLoaded(page) },
                { count -> _totalCount.postValue(count) })
        }
    }

    fun getRequestSuccessData(id: Long): LiveData<Resource<RequestSuccessDataResponse?>> {
        return alertsAndSubscriptionRepository.fetchAlert(id)
    }

    fun refreshList() {
        listAdapter?.reload()
    }

    fun applySelectedAlertFilters(selectedAlertFilters: ArrayList<SubscriptionAlertFilter>) {
        this.selectedAlertFilters.clear()
        this.selectedAlertFilters.addAll(selectedAlertFilters)
        // Order matters here: the list is filled before loadFirstPage because loadPage reads it
        // when building the request.
        loading.postValue(true)
        _selectedCount.postValue(this.selectedAlertFilters.size)
        loadFirstPage()
    }
}
