/*
 * Shows a checklist of subscriptions to renew, with a select-all row at index 0 that carries id
 * -1. Checked items live in selectedSubscriptions. Every toggle refreshes row 0, because the
 * header's checkbox is worked out from whether all later rows are selected, and then calls
 * onItemClickListener so the host can react. Loader changes and empty search results are forwarded
 * to the listener and callback given to the constructor.
 */
package app.renewsubscription.ui

import android.util.Pair
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import viewholder.BaseViewHolder
import app.binding.ItemSubscriptionBinding
import callbacks.EmptyResultCallback
import formats.DateFormats
import listeners.ListLoaderListener
import ui.ExpiryState
import ui.ExpiryTabFactory
import extensions.setVisible
import extensions.toMillis
import com.ixlevio.common.base.BaseItemAdapter
import com.ixlevio.common.base.ItemSorter
import com.yamme1.R
import order.model.SubscriptionData2
import java.util.HashSet

class SubscriptionSelectAdapter(
    private val items: MutableList<SubscriptionData2>,
    private var onItemClickListener: () -> Unit,
    private val showLoaderListener: ListLoaderListener,
    private val onSearchEmptyResultCallback: EmptyResultCallback,
) : BaseItemAdapter<SubscriptionData2>(ArrayList(items)) {

    /**
     * Add and remove use the HashSet's equals and hashCode, while setData checks membership by id.
     */
    private val selectedSubscriptions = HashSet<SubscriptionData2>()

    override fun createViewHolder(
        view: View,
        viewType: Int
    ): BaseViewHolder<SubscriptionData2> {
        val binding = ItemSubscriptionBinding.bind(view)
        return SubscriptionViewHolder(binding)
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<SubscriptionData2> {
        return SubscriptionDiffCallback()
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        showLoaderListener.onLoaderChanged(isLoading)
    }

    override fun onSearchQueryChanged(
        queryEmpty: Boolean,
        searchQuery: String
    ) {
        // Reports true only for a non-empty query with queryEmpty set. For example, ("ab", true)
        // gives true, but ("", true) gives false.
        onSearchEmptyResultCallback.onResult(searchQuery.isNotEmpty() && queryEmpty)
    }

    /**
     * Returns the live set, so callers see every later change.
     */
    fun getSelectedSubscriptions(): HashSet<SubscriptionData2> = selectedSubscriptions

    fun selectAll(select: Boolean) {
        if (select) {
            // Skips index 0 on the assumption that it holds the header. For example, [header, A,
            // B] adds A and B, and a list holding only the header adds nothing.
            if(currentList.isNotEmpty()) selectedSubscriptions.addAll(currentList.subList(1, currentList.size))
        } else {
            selectedSubscriptions.removeAll(currentList.toSet())
        }
        // Rebinds every row so each checkbox matches the set.
        notifyItemRangeChanged(0, currentList.size)
    }

    class SubscriptionDiffCallback : DiffUtil.ItemCallback<SubscriptionData2>() {

        override fun areItemsTheSame(oldItem: SubscriptionData2, newItem: SubscriptionData2): Boolean {
            // A new item with id -1 never matches, so DiffUtil treats the header as a new item on
            // every list update, which rebinds it and recomputes its checkbox.
            return oldItem.uniqueSubId == newItem.uniqueSubId && newItem.id != -1
        }

        override fun areContentsTheSame(oldItem: SubscriptionData2, newItem: SubscriptionData2): Boolean {
            return oldItem == newItem && newItem.id != -1
        }
    }

    override fun getPendingState(): Pair<ItemSorter<SubscriptionData2>, Boolean>? = null

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_renew_subscription
    }

    inner class SubscriptionViewHolder(private val binding: ItemSubscriptionBinding) :
        BaseViewHolder<SubscriptionData2>(binding.root) {

        private fun toggleSelection(item: SubscriptionData2) {
            // The header passes its checkbox's already-toggled state, so checking it selects all
            // rows and unchecking it clears them.
            if (item.id == -1) {
                selectAll(binding.checkBox.isChecked)
            } else if (binding.checkBox.isChecked) {
                selectedSubscriptions.add(item)
            } else {
                selectedSubscriptions.remove(item)
            }
            notifyItemChanged(0)
            onItemClickListener.invoke()
        }

        override fun setListeners() {}

        override fun setData(item: SubscriptionData2) {
            with(binding) {
                // The header row hides the ID, expiry and status fields.
                subscriptionIdTv.setVisible(item.id != -1)
                expireDateTv.setVisible(item.id != -1)
                subscriptionStatusTv.setVisible(item.id != -1)

                if(item.id == -1) {
                    // Header row that selects or clears every subscription
                    titleTv.text = root.context.getString(R.string.select_all_text)
                    TextViewCompat.setTextAppearance(titleTv, R.style.v3BodySemiBold16sp)
                    selectAllContainer.setBackgroundColor(ContextCompat.getColor(root.context, R.color.grey_05))
                    // The header is checked only when all rows after index 0 are selected. With
                    // only the header present, containsAll of an empty list is true, so it shows
                    // checked.
                    checkBox.isChecked = selectedSubscriptions.containsAll(currentList.subList(1, currentList.size))
                } else {
                    titleTv.apply {
                        // A null vehicle shows a placeholder. Both null and empty values use the
                        // lighter grey colour.
                        text = item.vehicle ?: root.context.getString(R.string.vehicle_not_assigned)
                        setTextColor(
                            ContextCompat.getColor(
                                root.context,
                                if (item.vehicle.isNullOrEmpty()) R.color.grey_04
                                else R.color.grey_01
                            )
                        )
                        TextViewCompat.setTextAppearance(this, R.style.v3BodySemiBold16sp)
                    }

                    subscriptionIdTv.text = item.subscriptionCode

                    item.orderSubscriptionDetails?.expiryDate?.let {
                        expireDateTv.text = DateFormats.dateFormat.format(it.toMillis())
                    }

                    item.status?.let {
                        // Any status other than the EXPIRED value counts as active.
                        val isActive = it != ExpiryState.EXPIRED.value
                        subscriptionStatusTv.setText(ExpiryTabFactory.getStatusText(isActive))
                        subscriptionStatusTv.setTextColor(
                            ContextCompat.getColor(root.context, ExpiryTabFactory.getStatusColor(isActive))
                        )
                    }

                    checkBox.isChecked = selectedSubscriptions.any { it.id == item.id }
                }

                checkBox.setOnClickListener { toggleSelection(item) }

                root.setOnClickListener {
                    // Flips the checkbox first so toggleSelection reads the new state, as it does
                    // when the checkbox itself is tapped.
                    checkBox.isChecked = !checkBox.isChecked
                    toggleSelection(item)
                }
            }
        }
    }
}
