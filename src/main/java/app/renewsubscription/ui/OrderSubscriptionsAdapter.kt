/*
 * Shows a fixed list of subscription codes, one text row each. The adapter has no search, loader
 * or pending sort, so those hooks return null or do nothing. DiffUtil matches rows by code and
 * compares their contents with equals.
 */
package app.renewsubscription.ui

import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import viewholder.BaseViewHolder
import app.binding.ItemSubscriptionCodeBinding
import com.ixlevio.common.base.BaseItemAdapter
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.renewSubscription.dataModels.OrderSubscriptionsData
import com.yamme1.R

/**
 * The constructor hands the base class a new ArrayList, so later edits to the caller's list do not
 * change the adapter's copy.
 */
class OrderSubscriptionsAdapter(items: MutableList<OrderSubscriptionsData>) : BaseItemAdapter<OrderSubscriptionsData>(ArrayList(items)){

    override fun createViewHolder(
        view: View,
        viewType: Int
    ): BaseViewHolder<OrderSubscriptionsData> {
        // Binds to the view that the base adapter inflated from getItemLayoutId.
        val binding = ItemSubscriptionCodeBinding.bind(view)
        return CodeViewHolder(binding)
    }

    /**
     * Null means there is no pending sorter or flag for the base class to apply.
     */
    override fun getPendingState(): Pair<ItemSorter<OrderSubscriptionsData>, Boolean>? {
        return null
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        // do nothing
    }

    /** This list has no search. */
    override fun onSearchQueryChanged(isActive: Boolean, searchQuery: String) = Unit

    override fun createDiffCallback(): DiffUtil.ItemCallback<OrderSubscriptionsData> {
        return OrderSubscriptionsDiffCallback()
    }

    class OrderSubscriptionsDiffCallback : DiffUtil.ItemCallback<OrderSubscriptionsData>() {

        override fun areItemsTheSame(oldItem: OrderSubscriptionsData, newItem: OrderSubscriptionsData): Boolean {
            // Two rows with the same code count as the same item even when other fields differ.
            // areContentsTheSame then decides whether the row rebinds.
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(oldItem: OrderSubscriptionsData, newItem: OrderSubscriptionsData): Boolean {
            return oldItem == newItem
        }
    }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_subscriptions_code
    }

    inner class CodeViewHolder(private val binding: ItemSubscriptionCodeBinding) :
        BaseViewHolder<OrderSubscriptionsData>(binding.root) {

        override fun setListeners() {
            // do nothing
        }

        override fun setData(item: OrderSubscriptionsData) {
            with(binding){
                codeTv.text = item.code
            }
        }
    }
}
