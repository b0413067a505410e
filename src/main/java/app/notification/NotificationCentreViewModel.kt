/*
 * Drives a paginated notification list with a filter-tab and vehicle choice. loadFilterList and
 * loadVehicleList fill the filter response and the vehicle list. loadPage then requests one page
 * using the key of the filter at selectedFilterIndex and the entity id of selectedVehicle. It
 * posts the page to notifications with the refresh flag, so the observer can replace the list or
 * append to it. It then reports the page size to the base class, which decides through
 * hasMorePages whether another page is asked for.
 */
package app.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.alerts.AlertsAndSubscriptionRepository
import app.di.AppComponentHolder
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.notificationCentre.model.NotificationFilter
import com.ixlevio.notificationCentre.model.NotificationFilterResponse
import com.ixlevio.notificationCentre.model.NotificationModel
import com.ixlevio.notificationCentre.model.NotificationVehicleModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import network.ApiResult

class NotificationCentreViewModel: BasePaginatedViewModel<NotificationModel>() {

    @Inject
    lateinit var notificationsRepository: NotificationRepository

    @Inject
    lateinit var subscriptionRepository: AlertsAndSubscriptionRepository

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * -1 means no filter; any other value indexes filters, matching the tab ids built by
     * NotificationTabsFactory.
     */
    var selectedFilterIndex = -1

    var filters: List<NotificationFilter> = listOf()

    var selectedVehicle: NotificationVehicleModel? = null

    var vehicles: List<NotificationVehicleModel> = listOf()

    /**
     * NotificationAdapter is only built the first time store or getPaginatedAdapter is read.
     */
    private val storeLazy = lazy { NotificationAdapter() }
    override fun getPaginatedAdapter(): BasePaginatedListAdapter<NotificationModel> = store

    override fun getPageSize(): Int = 20

    // A full last page means there may be more.
    override fun hasMorePages(): Boolean = loadedCount >= getPageSize()

    private val notificationsLiveData = MutableLiveData<PaginatedResponseModel<NotificationModel>>()
    val notifications: LiveData<PaginatedResponseModel<NotificationModel>> = notificationsLiveData
    private val filterResponseLiveData = MutableLiveData<NotificationFilterResponse>()
    val filterResponse: LiveData<NotificationFilterResponse> = filterResponseLiveData

    val store: NotificationAdapter by storeLazy

    fun loadFilterList(){
        viewModelScope.launch {
            val response = notificationsRepository.getNotificationFilters()
            // Failed responses are dropped, so filterResponse keeps whatever value it had.
            if(response is ApiResult.Success) {
                response.value?.let {
                    this@NotificationCentreViewModel.filterResponseLiveData.value = it
                }
            }
        }
    }

    fun getFilterKeyAt(position: Int): String{
        // position must be -1 or a valid index into filters; a null key falls back to the selected
        // index as text, e.g. "0" while index 0 is selected.
        return if(position == -1) {
            "All"
        } else {
            filters[position].key ?: selectedFilterIndex.toString()
        }
    }

    /**
     * Both "All" and a null key send an empty key, so the request carries no filter.
     */
    private fun getSelectedFilterKey() = if(selectedFilterIndex != -1) filters[selectedFilterIndex].key ?: "" else ""

    fun loadVehicleList(){
        viewModelScope.launch {
            val response = subscriptionRepository.fetchSubscriptionEntityList("active_trucks_with_tlm", null)
            when(response) {
                is ApiResult.Success -> {
                    // A null end yields an empty vehicle list; a failed call leaves the previous
                    // list unchanged.
                    val vehicleList = response.value.end?.map {
                       NotificationVehicleModel(it.id,it.name)
                    }
                    vehicles = vehicleList ?: listOf()
                }
                else -> {}
            }
        }
    }

    override fun loadPage(page: Int, pageSize: Int, isRefresh: Boolean) {
        viewModelScope.launch {
            // The vehicle list always has one element, which is null when no vehicle is selected.
            val response = notificationsRepository.getNotificationsList(page, pageSize, getSelectedFilterKey(), listOf(selectedVehicle?.entityId))
            if(response is ApiResult.Success) {
                // If the body or its list is null, nothing is posted and onPageLoaded is not
                // called for this page.
                response.value?.notificationList?.let {
                    // isRefresh tells the observer whether to replace the list or append to it;
                    // the count is reported once the page is in the list.
                    notificationsLiveData.value = PaginatedResponseModel(isRefresh, it)
                    onPageLoaded(it.size)
                }
            }
        }

    }

    companion object

}
