package orders

import app.renewsubscription.ui.OrderListAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponse
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.renewSubscription.dataModels.FilterResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderDetailModel
import com.ixlevio.renewSubscription.dataModels.OrderResponse
import app.di.AppComponentHolder
import ext.getString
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

    init {
        // Injection runs in the constructor, so both lateinit fields are set before any request
        // launches.
        AppComponentHolder.getInstance().getComponent().inject(this)
    }

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    val paginator: OrderListAdapter = OrderListAdapter()

    var currentFilterModel: FilterResponseModel? = null

    var statusFilter: String = ""
    var searchKeyword: String = ""

    private val mutableFilterData = MutableLiveData<FilterResponseModel?>()

    val filterData: LiveData<FilterResponseModel?> = mutableFilterData


    override fun getPagingSource(): BasePaginatedListAdapter<OrderDetailModel>? = paginator

    val orderResults: LiveData<PaginatedResponse<OrderDetailModel>?> = SingleLiveEvent()

    override fun hasNextPage(): Boolean = getLastPageCount() < getPageSize()

    override fun getPageSize(): Int = 50

    override fun makeServerRequestForPage(page: Int, count: Int, isFirstCall: Boolean) {
        // next page index from the number of items already loaded
        val pageNo = getPagingSource()?.let { it.itemCount / getPageSize() } ?: 0
        viewModelScope.launch(defaultDispatcher) {
            // pageNo comes from the items already in the adapter, not from page. With 120 items
            // loaded and a page size of 50, it requests page 2.
            val it = renewSubscriptionRepository.fetchAllOrders(searchKeyword, statusFilter, getPageSize(), pageNo)
            if (it is ApiResult.Success<*>) {
                (it.value as OrderResponse?)?.let { orderResponse ->
                    orderResponse.orderListData?.let {
                        // hasNextPage reads this size of the latest page. A Success with null
                        // orderListData posts nothing and leaves it unchanged.
                        setLastPageCount(it.size)
                        (orderResults as? MutableLiveData<PaginatedResponse<OrderDetailModel>?>)?.postValue(
                            PaginatedResponse(isFirstCall, it)
                        )
                    }
                }
            }
            if (it is ApiResult.ServerFailure<*, *>) {
                (it.errorMessage ?: HttpErrorHandler.getErrorMessage(it.errorBody))?.let {
                    ToastUtils.showToast(it)
                }
            }
            if (it is ApiResult.RandomFailure<*>) {
                it.message?.let {
                    // message is read as a string resource id in digits. toInt throws for any
                    // other text.
                    ToastUtils.showToast(this.getString(it.toInt()))
                }
            }
        }
    }



    fun fetchFilterData(){
        viewModelScope.launch(defaultDispatcher) {
            val it = renewSubscriptionRepository.fetchOrderListFilters()

            if (it is ApiResult.Success<*>) {
                (it.value as FilterResponseModel?)?.let {
                    // This is set before posting, so observers of filterData find
                    // currentFilterModel already holding the same model.
                    currentFilterModel = it
                    mutableFilterData.postValue(it)
                }
            }
            if (it is ApiResult.ServerFailure<*, *>) {
                (it.errorMessage ?: HttpErrorHandler.getErrorMessage(it.errorBody))?.let {
                    ToastUtils.showToast(it)
                }
            }
            if (it is ApiResult.RandomFailure<*>) {
                it.message?.let {
                    ToastUtils.showToast(this.getString(it.toInt()))
                }
            }
        }
    }

    fun refreshOrders() {
        refresh()
    }
}
