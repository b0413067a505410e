/*
 * Backs a picker that shows paged issue categories or sub-categories, plus a vehicle list.
 * selectionTag sets the mode: in sub-category mode pages are fetched for the selected category's
 * id, otherwise with a null id. Picks from either adapter are stored in the selected fields and
 * announced by posting true to loadingStatus. Fetched pages come back through
 * onSupportTicketsLoaded and are appended to the category adapter.
 */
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
import javax.inject.Inject
import callbacks.EmptyResultCallback
import vehicle.manager.VehicleFragmentDataManager

class SupportTicketCategoryViewModel : BasePaginatedViewModel<IssueCategoryModel>() {
    /**
     * Set by the injection in init; reading it before then throws.
     */
    @Inject
    lateinit var helpdeskSupportRepository: HelpdeskSupportRepository
    private val loadingStatusMutable: MutableLiveData<Boolean> = AppMutableLiveData()
    /**
     * Carries whether the vehicle list came back empty.
     */
    private val loadingFlagMutable = AppMutableLiveData<Boolean>()
    var selectedCategory: IssueCategoryModel? = null
    var selectedSubCategory: IssueCategoryModel? = null
    var selectedVehicle: VehicleDataModel? = null
    var selectionTag: String? = null

    val loadingStatus: LiveData<Boolean>
        get() = loadingStatusMutable
    val loadingFlag: LiveData<Boolean>
        get() = loadingFlagMutable
    /**
     * Built on first use. In category mode, picking a different category clears the sub-category,
     * while picking the same one keeps it; with any other tag, null included, the pick is stored
     * as the sub-category. Example: category mode, pick A, then sub-category S, then B: the
     * sub-category is null again.
     */
    val categoryAdapter by lazy { IssueCategoryAdapter({
        if (selectionTag == "SELECT_ISSUE_CATEGORY_TAG"){
            if (selectedCategory != it){
                selectedCategory = it
                selectedSubCategory = null
            }
        } else {
            selectedSubCategory = it
        }
        // Posted on every pick, even an unchanged one.
        loadingStatusMutable.postValue(true)
    }) }
    /**
     * Starts when the view model is built; awaiting it gives the adapter only after the full
     * vehicle list has loaded, and the adapter reports emptiness into loadingFlag.
     */
    val vehicleSelectionAdapter: Deferred<VehicleAdapter> = viewModelScope.async {
        VehicleAdapter(
                getAllVehicleListAsync().await(),
                object : EmptyResultCallback {
                    override fun onResult(isEmpty: Boolean) {
                        loadingFlagMutable.postValue(isEmpty)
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

    override fun getPaginatedAdapter(): BasePaginatedListAdapter<IssueCategoryModel> = categoryAdapter

    override fun getPageSize() = 50

    /**
     * With a page size of 50, more pages are reported only while offset is below 50.
     */
    override fun hasMorePages() = offset < getPageSize()

    override fun loadPage(offset: Int, pageSize: Int, isReset: Boolean) {
        // Only sub-category mode sends a category id, which is null when no category is selected.
        helpdeskSupportRepository.fetchIssueCategories(
                if (selectionTag == "SELECT_ISSUE_SUB_CATEGORY_TAG")
                    selectedCategory?.categoryId else null, offset, pageSize, isReset)
    }

    fun onSupportTicketsLoaded(supportTickets: List<IssueCategoryModel>, isReset: Boolean?) {
        // A null isReset counts as false; on reset the old rows are cleared before the new page is
        // appended.
        if (isReset == true) categoryAdapter.clear()
        appendReports(supportTickets)
    }

    fun beginLoading() {
        // Marks loading before asking the base class for the next page.
        this.loading.postValue(true)
        loadNextPage()
    }
}
