/*
 * Loads a user's orders page by page and the order-list filter options from the renewal
 * repository, with each request running in a coroutine on the injected dispatcher. Order pages go
 * out through orderResults and filter options through filterData. Server and other failures show a
 * toast instead. The search keyword and status filter are read each time a page is requested, so
 * after changing them the caller should call refreshOrders.
 */
package orders

import app.renewsubscription.ui.OrderListAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.renewSubscription.dataModels.FilterResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderDetailModel
import com.ixlevio.renewSubscription.dataModels.OrderResponse
import app.di.AppComponentHolder
import extensions.getString
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import network.ApiResult
import renewsubscription.repository.RenewSubscriptionRepository
import util.ToastUtils

class OrderListViewModel : BasePaginatedViewModel<OrderDetailModel>() {

    @Inject
    lateinit var renewSubscriptionRepository: RenewSubscriptionRepository

    /**
     * The injection fills both lateinit properties, the repository and the dispatcher; loadPage or
     * fetchFilterData must not run before it.
     */
    init {
        AppComponentHolder.getInstance().getComponent().inject(this)
    }

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    /**
     * This same instance is what getPaginatedAdapter hands to the base class.
     */
    val paginator: OrderListAdapter = OrderListAdapter()

    var currentFilterModel: FilterResponseModel? = null

    /**
     * Both values are sent with every fetchAllOrders call, so a change only takes effect on the
     * next page request.
     */
    var statusFilter: String = ""
    var searchKeyword: String = ""

    private val mutableFilterData = MutableLiveData<FilterResponseModel?>()

    val filterData: LiveData<FilterResponseModel?> = mutableFilterData


    override fun getPaginatedAdapter(): BasePaginatedListAdapter<OrderDetailModel>? = paginator

    /**
     * Exposed as read-only LiveData, so loadPage casts it back to MutableLiveData in order to
     * post.
     */
    val orderResults: LiveData<PaginatedResponseModel<OrderDetailModel>?> = SingleLiveEvent()

    /**
     * Compares loadedCount with the fixed page size of 50, so 50 or more gives true and 49 gives
     * false.
     */
    override fun hasMorePages(): Boolean = loadedCount >= getPageSize()

    override fun getPageSize(): Int = 50

    override fun loadPage(start: Int, pageSize: Int, isFirstCall: Boolean) {
        // next page index from the number of items before the page asked for
        val pageNo = start / getPageSize()
        // Results are posted rather than set because this coroutine runs on defaultDispatcher.
        viewModelScope.launch(defaultDispatcher) {
            // With 100 items loaded and a page size of 50, it requests page 2.
            val it = renewSubscriptionRepository.fetchAllOrders(searchKeyword, statusFilter, pageNo, getPageSize())
            if (it is ApiResult.Success<*>) {
                (it.value as OrderResponse?)?.let { orderResponse ->
                    orderResponse.orderListData?.let {
                        // A Success with null orderListData posts nothing.
                        (orderResults as? MutableLiveData<PaginatedResponseModel<OrderDetailModel>?>)?.postValue(
                            PaginatedResponseModel(isFirstCall, it)
                        )
                    }
                }
            }
            if (it is ApiResult.ServerFailure) {
                (it.errorMessage ?: HttpErrorHandler.getErrorMessage(it.errorBody))?.let {
                    ToastUtils.showToast(it)
                }
            }
            if (it is ApiResult.RandomFailure) {
                it.message?.let {
                    ToastUtils.showToast(getString(it))
                }
            }
        }
    }



    fun fetchFilterData(){
        viewModelScope.launch(defaultDispatcher) {
            val it = renewSubscriptionRepository.fetchOrderListFilters()

            if (it is ApiResult.Success<*>) {
                (it.value as FilterResponseModel?)?.let {
                    // The field is assigned at once on the background thread, while observers of
                    // filterData get the value later through postValue.
                    currentFilterModel = it
                    mutableFilterData.postValue(it)
                }
            }
            if (it is ApiResult.ServerFailure) {
                (it.errorMessage ?: HttpErrorHandler.getErrorMessage(it.errorBody))?.let {
                    ToastUtils.showToast(it)
                }
            }
            if (it is ApiResult.RandomFailure) {
                it.message?.let {
                    ToastUtils.showToast(getString(it))
                }
            }
        }
    }

    fun refreshOrders() {
        // Delegates to the base class's first-page load.
        loadFirstPage()
    }
}
