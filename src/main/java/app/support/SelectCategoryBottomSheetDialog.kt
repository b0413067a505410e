/*
 * A bottom sheet that lets the user pick a vehicle, an issue category or a sub-category, with the
 * mode chosen by the fragment tag. On view creation it copies the current selections from the
 * navigation-graph-scoped shared view model into its own view model. It then wires LiveData
 * observers that switch between the loader, progress bar, empty-state view and list, and attaches
 * either the vehicle adapter with search or the category adapter. Category pages arrive as
 * EventBus events and are handed to the view model, and each loadingStatus change posts the chosen
 * values back to the shared view model.
 */
package app.support

import app.adapters.IssueCategoryAdapter
import app.adapters.VehicleAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectSheetBinding
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.controller.SearchController
import com.ixlevio.helpdesk.models.IssueCategoryModel
import com.ixlevio.helpdesk.models.SupportTicketListEvents
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.yamme1.R
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import helpdesk.HelpdeskNavGraphViewModel
import helpdesk.SupportTicketCategoryViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.selectsheet.BaseBottomSheet
import util.ToastUtils

class SelectCategoryBottomSheetDialog : BaseBottomSheet() {

    /**
     * Nullable because onDestroyView clears it, so every access uses safe calls and does nothing
     * once the view is gone.
     */
    private var binding: SelectSheetBinding? = null
    /**
     * Scoped to this fragment, so the selections and adapters it holds belong to this sheet alone.
     */
    private val viewModel by viewModels<SupportTicketCategoryViewModel>()

    // Shared with the other helpdesk screens through the navigation graph's back stack entry
    private val sharedViewModel: HelpdeskNavGraphViewModel by navGraphViewModels(R.id.nav_graph_helpdesk)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SelectSheetBinding.inflate(layoutInflater)
        setView(binding?.root)
        setupContent()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Pairs with registerEventBus in onViewCreated, so events stop reaching a sheet whose view
        // is destroyed.
        unregisterEventBus()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing selectionTag leaves no stale mode behind, since the next onViewCreated sets it
        // again through bindSelectedItems.
        viewModel.refreshAdapter()
        viewModel.selectionTag = null
    }

    /**
     * Runs on the main thread, so the toast and the view-model update never happen on a background
     * poster thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSupportTicketListEventReceived(event: SupportTicketListEvents) {
        when (event.message) {
            "support_issue_category_received_success" -> {
                // An unchecked cast: the message string is the only thing that identifies the
                // payload type, and isFirstCall is passed along with the page's list.
                val list = event.getObject() as PaginatedResponseModel<IssueCategoryModel>
                viewModel.onSupportTicketsLoaded(list.responseList, list.isFirstCall)
            }
            "support_issue_category_received_failed" -> {
                // The safe cast yields null when the failure payload is not a String.
                ToastUtils.showToast(event.getObject() as? String)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()
        setTitleText()
        observeVehicleOrCategory()
        observeProgress()
        // Must run before initVehicleListAdapter, because the adapter's preselected item and the
        // category or sub-category choice read the values and selectionTag set here.
        bindSelectedItems()
        observeLoading()
        observeNoResults()
        observeEmptyResults()
        initVehicleListAdapter()
        // Vehicle mode skips beginLoading, because its list comes from the awaited
        // vehicleSelectionAdapter.
        if (tag != "SELECT_ISSUE_VEHICLE_TAG")
            viewModel.beginLoading()
    }

    private fun observeLoading() {
        val loading = viewModel.loading
        // Registers only when nothing observes the LiveData yet, so a repeated call cannot stack a
        // second observer on it.
        if (!loading.hasObservers()) {
            loading.observe(viewLifecycleOwner) { isLoading ->
                binding?.categoryLoaderLl?.setVisible(isLoading)
                binding?.recyclerView?.setVisible(!isLoading)
            }
        }
    }

    private fun observeProgress() {
        val progress = viewModel.spinner
        if (!progress.hasObservers()) {
            progress.observe(viewLifecycleOwner) {
                binding?.progressBar?.setVisible(it)
            }
        }
    }

    private fun observeNoResults() {
        val loadingFlag = viewModel.loadingFlag
        if (!loadingFlag.hasObservers()) {
            // Both loadingFlag and empty drive the same no-result view, so whichever emits last
            // decides its visibility.
            loadingFlag.observe(viewLifecycleOwner) { setNoResultVisibility(it) }
        }
    }

    private fun observeEmptyResults() {
        val emptyResults = viewModel.empty
        if (!emptyResults.hasObservers()) {
            emptyResults.observe(viewLifecycleOwner) {
                setNoResultVisibility(
                    it
                )
            }
        }
    }

    private fun observeVehicleOrCategory() {
        val loadingStatus = viewModel.loadingStatus
        if (!loadingStatus.hasObservers()) {
            loadingStatus.observe(viewLifecycleOwner) {
                // Any emission pushes the selection, whatever its value: vehicle mode posts the
                // vehicle, and the other modes post both category and sub-category.
                if (tag == "SELECT_ISSUE_VEHICLE_TAG")
                    (sharedViewModel.vehicle as? MutableLiveData<VehicleDataModel>)?.postValue(viewModel.selectedVehicle)
                else {
                    (sharedViewModel.categories as? MutableLiveData<IssueCategoryModel>)?.postValue(viewModel.selectedCategory)
                    (sharedViewModel.subCategories as? MutableLiveData<IssueCategoryModel>)?.postValue(viewModel.selectedSubCategory)
                }
                refreshUi()
            }
        }
    }

    private fun bindSelectedItems() {
        viewModel.selectionTag = tag
        // Copied before any adapter reads them, so an existing choice shows as preselected.
        viewModel.selectedCategory = sharedViewModel.categories.value
        viewModel.selectedSubCategory = sharedViewModel.subCategories.value
        viewModel.selectedVehicle = sharedViewModel.vehicle.value
    }

    private fun setTitleText() {
        // Any tag besides the two category tags, null included, gets the vehicle title.
        binding?.headerText?.text = getString(
            when (tag) {
                "SELECT_ISSUE_CATEGORY_TAG" -> R.string.select_category
                "SELECT_ISSUE_SUB_CATEGORY_TAG" -> R.string.select_sub_category
                else -> R.string.select_vehicle
            }
        )
    }

    private fun setNoResultVisibility(visible: Boolean) {
        binding?.noResult?.apply {
            // The message is only rewritten when shown, for example the category tag formats
            // no_entity_found_text with the category label.
            if (visible) messageText.text =
                getString(R.string.no_entity_found_text, getEntityLabel())
            root.setVisible(visible)
            // The loader is hidden whether the no-result view is shown or hidden.
            binding?.categoryLoaderLl?.hide()
        }
        binding?.recyclerView?.setVisible(!visible)
    }

    private fun initVehicleListAdapter() {
        // The coroutine suspends at await in vehicle mode until the adapter is ready, and the rest
        // of this method keeps running meanwhile.
        lifecycleScope.launchWhenCreated {
            binding?.recyclerView?.layoutManager =
                LinearLayoutManager(binding?.root?.context, LinearLayoutManager.VERTICAL, false)
            // Stops when the view was destroyed before the coroutine ran.
            val recyclerView = binding?.recyclerView ?: return@launchWhenCreated
            when (tag) {
                "SELECT_ISSUE_VEHICLE_TAG" -> {
                    val adapter = viewModel.vehicleSelectionAdapter.await()
                    adapter.setSelectedVehicle(viewModel.selectedVehicle)
                    setupSearch(adapter)
                    recyclerView.adapter = adapter
                }
                else -> {
                    val categoryAdapter = viewModel.categoryAdapter
                    // Only an IssueCategoryAdapter gets a preselected item; any other adapter is
                    // attached as is.
                    if (categoryAdapter is IssueCategoryAdapter) {
                        categoryAdapter.setSelectedCategory(
                            if (viewModel.selectionTag == "SELECT_ISSUE_CATEGORY_TAG") viewModel.selectedCategory else viewModel.selectedSubCategory
                        )
                    }
                    recyclerView.adapter = categoryAdapter
                }
            }
        }
        // Runs right after the launch, not after await, so in vehicle mode the list is shown
        // before its adapter is attached.
        if (tag == "SELECT_ISSUE_VEHICLE_TAG") {
            binding?.categoryLoaderLl?.hide()
            binding?.recyclerView?.show()
        }
    }

    private fun setupSearch(adapter: VehicleAdapter) {
        binding?.searchView?.show()
        SearchController<VehicleDataModel> {
            // A null keyword is ignored; a non-null one turns search on and filters the vehicle
            // adapter.
            it?.let { keyword ->
                adapter.setSearchEnabled(true)
                adapter.setSearchQuery(keyword)
            }
        }.apply {
            bindSearchView(binding?.searchView, false)
            setSearchHint(getString(R.string.type_to_search))
            clearSearch()
            // Observing the view lifecycle ties the controller to this view and not to the
            // fragment.
            viewLifecycleOwner.lifecycle.addObserver(this)
        }
    }

    /**
     * Uses the same tag mapping as setTitleText, so the empty message names the entity in the
     * title.
     */
    private fun getEntityLabel() = getString(
        when (tag) {
            "SELECT_ISSUE_CATEGORY_TAG" -> R.string.category
            "SELECT_ISSUE_SUB_CATEGORY_TAG" -> R.string.sub_category
            else -> R.string.vehicle
        }
    )

    override fun getThemeResId() = R.style.LocoBottomSheetDialogTheme
    fun getContentLayoutId(): Int = 0

    override val peekHeight = 0

    companion object Factory {
        /**
         * Takes no arguments: the mode comes only from the tag given when the sheet is shown.
         */
        fun newInstance() = SelectCategoryBottomSheetDialog()
    }

}
