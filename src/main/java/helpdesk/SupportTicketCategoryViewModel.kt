package helpdesk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.helpdesk.models.IssueCategoryModel
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import app.adapters.IssueCategoryAdapter
import app.adapters.VehicleAdapter
import app.di.AppComponentHolder
import helpdesk.repository.HelpdeskSupportRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import livedata.AppMutableLiveData
import callback.EmptyResultCallback
import vehicle.manager.VehicleFragmentDataManager

class SupportTicketCategoryViewModel : BasePaginatedViewModel<IssueCategoryModel>() {
    lateinit var helpdeskSupportRepository: HelpdeskSupportRepository
    private val loadingStatusMutable: MutableLiveData<Boolean> = AppMutableLiveData()
    private val loadingFlagMutable = AppMutableLiveData<Boolean>()
    private var selectedCategory: IssueCategoryModel? = null
    private var selectedSubCategory: IssueCategoryModel? = null
    private var selectedVehicle: VehicleDataModel? = null
    private var selectionTag: String? = null

    val loadingStatus: LiveData<Boolean>
        get() = loadingStatusMutable
    val loadingFlag: LiveData<Boolean>
        get() = loadingFlagMutable
    private val categoryAdapter by lazy { IssueCategoryAdapter({
        if (selectionTag == "SELECT_ISSUE_CATEGORY_TAG"){
            if (selectedCategory != it){
                selectedCategory = it
                selectedSubCategory = null
            }
        } else {
            selectedSubCategory = it
        }
        loadingStatusMutable.postValue(true)
    }) }
    val vehicleSelectionAdapter: Deferred<VehicleAdapter> = viewModelScope.async {
        VehicleAdapter(
                getAllVehicleListAsync().await(),
                object : EmptyResultCallback {
                    override fun onLoadingChanged(isLoading: Boolean) {
                        loadingFlagMutable.postValue(isLoading)
                    }
                }, {
            selectedVehicle = it
            loadingStatusMutable.postValue(true)
        })
    }

    init {
        // Injects the view model's dependencies
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private fun getAllVehicleListAsync(): Deferred<List<VehicleDataModel>> {
        return viewModelScope.async {
            loading.postValue(true)
            return@async VehicleFragmentDataManager.getInstance().getDataList().await()
        }
    }

    fun refreshAdapter(){
        categoryAdapter.clearSelection()
    }

    fun getSelectionTag() = selectionTag

    fun setSelectionTag(selectionTag: String?) {
        this.selectionTag = selectionTag
    }

    fun getSelectedCategory() = selectedCategory

    fun getSelectedSubCategory() = selectedSubCategory

    fun getSelectedVehicle() = selectedVehicle

    fun setSelectedCategory(selectedCategory: IssueCategoryModel?) {
        this.selectedCategory = selectedCategory
    }

    fun setSelectedSubCategory(selectedSubCategory: IssueCategoryModel?) {
        this.selectedSubCategory = selectedSubCategory
    }

    fun setSelectedVehicle(selectedVehicle: VehicleDataModel?) {
        this.selectedVehicle = selectedVehicle
    }

    override fun getAdapter(): BasePaginatedListAdapter<IssueCategoryModel> = categoryAdapter

    override fun getPageSize() = 50

    override fun hasMorePages() = offset < getPageSize()

    override fun loadPage(offset: Int, pageSize: Int, isReset: Boolean) {
        helpdeskSupportRepository.fetchIssueCategories(
                if (selectionTag == "SELECT_ISSUE_SUB_CATEGORY_TAG")
                    selectedCategory?.categoryId else null, offset, pageSize, isReset)
    }

    fun onSupportTicketsLoaded(supportTickets: List<IssueCategoryModel>, isReset: Boolean?) {
        if (isReset == true) categoryAdapter.clear()
        appendPage(supportTickets)
    }

    fun beginLoading() {
        this.loading.postValue(true)
        loadNextPage()
    }
}
