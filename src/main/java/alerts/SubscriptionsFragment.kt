/*
 * Wires a list adapter and a paging scroll listener held by this fragment's own view model. An
 * activity-scoped selection view model carries the chosen filters and the tapped subscription.
 * Pages arrive as SubscriptionListEvents on the EventBus, which is subscribed only while the view
 * exists. Each page is handed to the view model together with whether it is the first page. Count
 * and empty state are observed from the view model, and a confirmed delete reloads from the first
 * page.
 */
package alerts

import adapter.SubscriptionsListAdapter
import alert.viewmodel.SubscriptionSelectionViewModel
import alert.viewmodel.SubscriptionsListViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.alertsAndSubscriptions.model.Subscription
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionListEvents
import com.ixlevio.common.base.PaginatedResponseModel
import com.yamme1.R
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toggles.FeatureToggleManager
import util.ToastUtils

/**
 * The alert subscriptions tab: the user's subscriptions page by page with their count, narrowed
 * to the alert types chosen in the filter sheet; a long press deletes one.
 */
class SubscriptionsFragment : Fragment() {

    companion object {
        /** The subscriptions tab shows when the user's gates switch it on. */
        fun isEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("alert_subscriptions")
    }

    /**
     * viewModels() scopes the list state to this fragment. activityViewModels() scopes the
     * selection to the activity, so other fragments using the same call get the same instance.
     */
    private val viewModel: SubscriptionsListViewModel by viewModels()
    private val selectionViewModel: SubscriptionSelectionViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_alert_subscriptions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.subscriptions_rv)
        val layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        // A new adapter is made on each view creation and stored on the view model before the list
        // and scroll listener use it.
        viewModel.listAdapter = SubscriptionsListAdapter(onClick = ::showDetail, onLongClick = ::confirmDelete)
        list.adapter = viewModel.listAdapter
        list.addOnScrollListener(viewModel.createScrollListener(layoutManager))
        // A null count shows as zero. The same number picks the plural form and fills it in.
        viewModel.totalCount.observe(viewLifecycleOwner) { count ->
            view.findViewById<TextView>(R.id.subscription_count).text =
                resources.getQuantityString(R.plurals.alert_subscription_count, count ?: 0, count ?: 0)
        }
        viewModel.empty.observe(viewLifecycleOwner) { empty ->
            view.findViewById<View>(R.id.no_subscriptions).visibility = if (empty) View.VISIBLE else View.GONE
        }
        // The filter sheet (or its reset) hands over the chosen alert types and marks loading.
        selectionViewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            if (loading) viewModel.applySelectedAlertFilters(ArrayList(selectionViewModel.selectedFilters))
        }
        view.findViewById<View>(R.id.filter_button).setOnClickListener {
            SubscriptionFilterBottomSheetDialog.newInstance().show(childFragmentManager, "subscription_filter")
        }
        // Subscribing before the first load means the page's result event has a receiver.
        registerEventBus()
        // While a filtered load is pending, the observer above applies the filters once the view
        // is started. The plain first page is skipped then, so the list is not fetched twice.
        if (selectionViewModel.loadingState.value != true) viewModel.loadFirstPage()
    }

    override fun onDestroyView() {
        // Unsubscribed together with the view, so list events never reach a fragment whose views
        // are gone.
        unregisterEventBus()
        super.onDestroyView()
    }

    fun refreshSubscriptions() = viewModel.loadFirstPage()

    @Suppress("UNCHECKED_CAST")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscriptionListEvent(event: SubscriptionListEvents) {
        // The payload arrives untyped, so the cast cannot check the element type. A payload of
        // another class, or any other message, is ignored.
        when (event.message) {
            "subscriptions_list_received_success" -> (event.`object` as? PaginatedResponseModel<Subscription>)?.let {
                viewModel.updateSubscriptions(it.responseList, it.isFirstCall)
            }
            "subscriptions_list_received_failed" -> ToastUtils.showMessage(event.`object` as? String)
        }
    }

    /** A tapped subscription's details, in their sheet. */
    private fun showDetail(subscription: Subscription) {
        // Set before the sheet is shown, so a reader of the shared view model finds the tapped
        // subscription.
        selectionViewModel.setSelectedSubscription(subscription)
        SubscriptionDetailFragment.create().show(childFragmentManager, "subscription_detail")
    }

    private fun confirmDelete(subscription: Subscription) {
        // A subscription without an id gets no dialog at all.
        val id = subscription.subscriptionId ?: return
        // The delete result is observed with the view's lifecycle. On success the list reloads
        // from the first page; otherwise the error message is toasted.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_subscription)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.getRequestSuccessData(id.toLong()).observe(viewLifecycleOwner) { result ->
                    if (result.data?.success == true) refreshSubscriptions() else ToastUtils.showMessage(result.error?.message)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
