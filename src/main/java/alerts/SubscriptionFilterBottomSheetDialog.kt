/*
 * Shows a bottom sheet that loads alert filter types, lists them with search and selection, and
 * writes the chosen filters into a view model shared with the host activity. onCreateView inflates
 * the binding and styles the dialog. onViewCreated expands the sheet, sets up the buttons, starts
 * observing the filter response and wires cancel. When a response with data arrives, the list is
 * stored on the fragment-scoped view model, the adapter and search are built, and earlier
 * selections are restored. Apply, reset and cancel each end by dismissing the sheet.
 */
package alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionFilterListResponse
import com.ixlevio.common.controller.SearchController
import app.binding.SubscriptionFilterBinding
import alert.viewmodel.SubscriptionAlertFilterViewModel
import alert.viewmodel.SubscriptionSelectionViewModel
import adapter.SubscriptionFilterAdapter
import com.yamme1.R
import utils.KeyboardHelper
import util.ToastUtils
import base.BaseBottomSheetFragment
import extensions.hide
import extensions.setButtonEnabled
import extensions.show
import listener.ValueListener
import app.data.Resource
import kotlinx.coroutines.launch

class SubscriptionFilterBottomSheetDialog : BaseBottomSheetFragment() {

    /**
     * Both are cleared in onDestroyView, and every use goes through a safe call, so a callback
     * arriving after the view is gone does nothing.
     */
    private var binding: SubscriptionFilterBinding? = null
    private var adapter: SubscriptionFilterAdapter? = null

    /**
     * Scoped to the activity, so the selection outlives this dialog and the host can read it. The
     * filter list view model belongs to this fragment only.
     */
    private val filterViewModel: SubscriptionSelectionViewModel by activityViewModels()
    private val filterListViewModel: SubscriptionAlertFilterViewModel by viewModels()

    /**
     * Attached to the apply button only when it is enabled; setupButtons passes null while it
     * starts disabled.
     */
    private val clickListener = View.OnClickListener {
            view ->
        onApplyClicked(view)
    }

    /**
     * The adapter reports through this listener, and the Boolean becomes the apply button's
     * enabled state.
     */
    private val enabledObserver = ValueListener<Boolean> { enable ->
        onEnabledChanged(enable)
    }

    private fun applySelectedFilters() {
        lifecycleScope.launch {
            // The selected items are matched against alertId values; the safe cast yields null for
            // a non-list result, which skips the update.
            val selectedFilters = adapter?.getSelectedItems() as? List<*>
            val filteredAlertFilters = mutableListOf<SubscriptionAlertFilter>()
            // A null or empty selection leaves the shared filters unchanged. Example: selected [3,
            // 7] against filters with alertIds 3, 5 and 7 passes the filters for 3 and 7, in list
            // order.
            if (!selectedFilters.isNullOrEmpty()) {
                filterListViewModel.alertFilters?.forEach { dataModel ->
                    if (selectedFilters.contains(dataModel.alertId)) {
                        filteredAlertFilters.add(dataModel)
                    }
                }
                filterViewModel.updateSelectedFilters(filteredAlertFilters)
            }
            // Dismissal runs after the shared view model has been updated.
            dismiss()
        }
    }

    private fun onApplyClicked(view: View) {
        applySelectedFilters()
    }


    private fun setupSearch(searchController: SearchController<FilterListDataModel>) {
        searchController.bindSearchView(binding?.searchView)
        searchController.clearSearch()
        searchController.setSearchHint(getString(R.string.search_alert_types))
    }

    private fun populateList() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        val dataModels = filterListViewModel.alertFilters
        // With no stored filters, no adapter is built, but the search view is still shown.
        if (dataModels != null) {
            adapter = SubscriptionFilterAdapter(
                items = dataModels,
                allSelectionListener = enabledObserver,
                isSearchEnabled = true,
                recyclerViewData = filterListViewModel.createAllAlertTypesFilter()
            )
            binding?.recyclerView?.adapter = adapter
        }

        setupSearchView()
    }

    private fun observeFilters() {
        binding?.loadingContainer?.show()
        // The loading container shown here is hidden in onFilterListResponse, on success and on
        // error alike.
        val responses = filterListViewModel.getSubscriptionFilterResponses()
        val owner = viewLifecycleOwner
        val observer = Observer<Resource<SubscriptionFilterListResponse?>> {
            onFilterListResponse(it)
        }
        // Register the observer only if none is attached yet
        if (!responses.hasObservers()) {
            responses.observe(owner, observer)
        }
    }

    private fun onFilterListResponse(it: Resource<SubscriptionFilterListResponse?>) {
        val data = it.data
        if (data != null) {
            filterListViewModel.alertFilters = data.alertFilterDataList
            // The adapter must exist before selections can be restored, so populateList runs
            // first.
            populateList()
            submitSelectedIds()
        } else {
            ToastUtils.showMessage(it.error?.message)
        }
        binding?.loadingContainer?.hide()
    }

    companion object {
        fun newInstance(): SubscriptionFilterBottomSheetDialog {
            val fragment = SubscriptionFilterBottomSheetDialog()
            return fragment
        }
    }


    private fun onEnabledChanged(enabled: Boolean) {
        binding?.bottomBar?.applyButton?.setButtonEnabled(enabled, clickListener)
    }

    private fun setupButtons() {
        binding?.bottomBar?.resetButton?.apply {
            setText(R.string.reset)
            setOnClickListener {
                onResetClicked(it)
            }
        }

        binding?.bottomBar?.applyButton?.apply {
            setText(R.string.apply_filters)
            isAllCaps = false
            setButtonEnabled(false, null)
        }
    }

    private fun initViews() {
        setupButtons()
        observeFilters()
    }

    private fun onResetClicked(view: View) {
        // Clears the shared list in place instead of going through updateSelectedFilters.
        filterViewModel.selectedFilters.clear()
        filterViewModel.setLoadingState(true)
        dismiss()
    }

    private fun setupCancelListener() {
        binding?.cancelButton?.setOnClickListener {
            onCancelClicked(it)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun getTheme(): Int {
        return R.style.LocoBottomSheetDialogTheme
    }

    /**
     * Together with expandBottomSheet, a peek height of 0 makes the sheet open fully expanded.
     */
    override fun getPeekHeight(): Int {
        return 0
    }

    private fun expandBottomSheet(view: View) {
        val parent = view.parent as View
        // BottomSheetBehavior.from throws if the parent has no bottom sheet behavior in its layout
        // params.
        val behaviour = BottomSheetBehavior.from(parent)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun submitSelectedIds() {
        // Entries with a null alertId are dropped. For alertIds 3, null and 7, the set becomes {3,
        // 7} as Longs.
        val selectedIds = filterViewModel.selectedFilters.mapNotNull { it.alertId?.toLong() }
        adapter?.restoreSelection(false,  selectedIds.toHashSet())
    }


    private fun setBackgroundRes(resId: Int) {
        // This guard keeps requireView and requireContext from throwing before the view exists or
        // after detach.
        if (view != null && context != null) {
            requireView().background = ContextCompat.getDrawable(requireContext(), resId)
        }
    }

    private fun setupSearchView() {
        binding?.searchView?.show()


        // Null queries are ignored; each non-null query turns search on and filters the adapter's
        // items.
        val searchController = SearchController<FilterListDataModel> { query ->
            query?.let {
                adapter?.isSearchEnabled = true
                adapter?.searchItems(it)
            }
        }
        // Every populateList call creates a new controller and adds it to the view lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(searchController)
        setupSearch(searchController)
    }

    override fun applyDialogStyle() {
        setBackgroundRes(R.drawable.bg_savings_calculator_white)
        dialog?.window?.let { KeyboardHelper.setDynamicBottomMargins(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater, not the inflater passed in, and hands
        // the root to the base class.
        binding = SubscriptionFilterBinding.inflate(layoutInflater)
        setView(binding?.root)
        applyDialogStyle()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buttons are set up before observing, so apply starts disabled before the adapter can
        // report.
        expandBottomSheet(view)
        initViews()
        setupCancelListener()
    }

}
