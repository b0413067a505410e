/*
 * Shows order subscriptions in a RecyclerView whose adapter is the view model's paginator.
 * onCreateView fetches the view model, then onViewCreated sets up the list, observes the view
 * model's live data and asks it to reload. Each result replaces or extends the paginator's items
 * and toggles the no-data view, while the loading flag swaps the loader with the list. With order
 * permission, a toolbar action that opens the order list goes to the parent tab fragment or to the
 * host activity, chosen by a feature flag.
 */
package renewal2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentSubscriptionListBinding
import app.di.AppComponentHolder
import base.TabReselectListener
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsData
import com.ixlevio.user.data.UserPropertyActivity
import com.yamme1.R
import extensions.ViewExtensions
import extensions.setVisible
import javax.inject.Inject
import landing2.SecondaryTabsFragment
import navigation.ActivityNavigator
import orders.SubscriptionListViewModel
import permissions.PermissionsHelper
import util.FeatureFlags

class SubscriptionListFragment: TabReselectListener() {



    private var viewModel: SubscriptionListViewModel? = null

    init {
        // Injection runs at construction, so activityNavigator is set before any lifecycle
        // callback runs.
        AppComponentHolder.getInstance().component.inject(this)
    }

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    companion object {
        fun create() = SubscriptionListFragment()
        val isOrdersEnabled get() = FeatureFlags.isOrderAccessEnabled
    }

    private var binding: FragmentSubscriptionListBinding? = null

    override fun getScreenName() = "SUBSCRIPTION_LIST_FRAGMENT"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubscriptionListBinding.inflate(inflater)
        // Fetched here so the view model exists before onViewCreated wires the list and observers.
        initViewModel()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The paginator lives in the view model, which outlives this view, so it is detached from
        // the old RecyclerView before the binding is dropped.
        binding?.recyclerView?.adapter = null
        binding = null
        viewModel = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action is added only when the permissions object is non-null and its orders flag is
        // true.
        PermissionsHelper.getOrderManagementPermissions().takeIf { it?.orders == true }
            ?.let { addOrdersMenuItem() }
        setupRecycler()
        observeData()
        loadSubscriptions()
        binding?.noData?.noDataHeadingTv?.text=getString(R.string.no_subscription_found)
    }

    private fun observeData() {
        // observers are only added while the live data has none yet
        viewModel?.subscriptionsResult?.let {
            if (!it.hasObservers()) {
                // Tied to the view lifecycle, so a destroyed view drops its observer and the next
                // view can register again.
                it.observe(viewLifecycleOwner, ::onSubscriptionsLoaded)
            }
        }
        viewModel?.loading?.let {
            if (!it.hasObservers()) {
                it.observe(viewLifecycleOwner, ::onLoadingChanged)
            }
        }
    }

    private fun onSubscriptionsLoaded(data: PaginatedResponseModel<OrderSubscriptionsData>) {
        // A first call clears the paginator so a reload replaces the list, while later pages
        // append. A first call with no items therefore shows the no-data view.
        if (data.isFirstCall == true) {
            viewModel?.paginator?.clear()
        }
        viewModel?.appendReports(data.responseList)
        // This is false when the view model or paginator is null, which hides the no-data view.
        val isEmpty = viewModel?.paginator?.getItems()?.isEmpty() == true

        if (isEmpty) {
            binding?.noData?.root?.let {
                ViewExtensions.show(it)
            }
        } else {
            binding?.noData?.root?.setVisible(false)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        showLoader(isLoading)
    }

    private fun onOrderListClicked(view: View){
        activityNavigator.launchToOrderList(requireContext(), "order_list")

    }

    private fun loadSubscriptions() {
        viewModel?.reload()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SubscriptionListViewModel::class.java)
    }

    private fun setupRecycler() {
        binding?.recyclerView?.apply {
            val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            layoutManager = manager
            adapter = viewModel?.paginator
            viewModel?.createScrollListener(manager)?.also {
                addOnScrollListener(it)
            }
        }
    }

    private fun showLoader(isLoading: Boolean) {
        binding?.apply {
            llLoader.setVisible(isLoading)
            // The loader and the list are shown one at a time.
            recyclerView.setVisible(!isLoading)
        }
    }
    private fun addOrdersMenuItem() {
        val onOrdersClick = View.OnClickListener { view ->
            onOrderListClicked(view)
        }
        // If the cast fails, no action is added.
        if (FeatureFlags.orderSeperatePageRenewal()) {
            (parentFragment as? SecondaryTabsFragment)?.let {
                it.setToolbarAction(getString(R.string.my_orders), onOrdersClick)
            }
        } else {
            (requireActivity() as? UserPropertyActivity)?.let {
                it.setToolbarAction(getString(R.string.my_orders), onOrdersClick)
            }
        }
    }
}
