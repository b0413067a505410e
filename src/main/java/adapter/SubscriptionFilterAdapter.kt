/*
 * Keeps the checked alert types as Long alert ids in selectedIds. shown is the all entry followed
 * by items, or, during a non-blank search, only the matching items without the all entry. A check
 * change adds or removes ids, reports true to allSelectionListener and posts a redraw.
 * restoreSelection replaces the set and reports only when asked; getSelectedItems reads the set
 * back in items' order.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter
import com.yamme1.R
import listener.ValueListener

/**
 * The alert types to filter the subscriptions by, each with a check box, under the "all alert
 * types" entry (recyclerViewData) that checks or clears them all. Any change tells
 * allSelectionListener the choice may be applied; a search narrows the rows shown by name.
 */
class SubscriptionFilterAdapter(
    private val items: List<SubscriptionAlertFilter>,
    private val allSelectionListener: ValueListener<Boolean>,
    var isSearchEnabled: Boolean,
    private val recyclerViewData: SubscriptionAlertFilter
) : RecyclerView.Adapter<SubscriptionFilterAdapter.Holder>() {

    class Holder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    /**
     * Holds alertId values widened to Long; an item whose alertId is null has no id to store and
     * can never count as checked.
     */
    private val selectedIds = HashSet<Long>()
    private var shown: List<SubscriptionAlertFilter> = listOf(recyclerViewData) + items

    private fun idOf(filter: SubscriptionAlertFilter) = filter.alertId?.toLong()

    /** The alert ids of the checked alert types. */
    fun getSelectedItems(): List<Int> = items.filter { idOf(it) in selectedIds }.mapNotNull { it.alertId }

    fun restoreSelection(notify: Boolean, ids: HashSet<Long>) {
        selectedIds.clear()
        selectedIds.addAll(ids)
        notifyDataSetChanged()
        if (notify) allSelectionListener.onValueChanged(true)
    }

    fun searchItems(query: String) {
        shown = if (isSearchEnabled && query.isNotBlank()) {
            // Matching ignores case and surrounding spaces in the query; items with a null
            // displayName never match.
            items.filter { it.displayName?.contains(query.trim(), ignoreCase = true) == true }
        } else {
            listOf(recyclerViewData) + items
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_filter, parent, false) as CheckBox
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val filter = shown[position]
        val isAll = filter === recyclerViewData
        // The old listener is removed before isChecked is set, so setting the state of a reused
        // row doesn't fire the previous item's handler and change selectedIds.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = filter.displayName
        // The all entry is checked only when every item's id is in the set, so one item with a
        // null alertId keeps it unchecked; with no items, all() is true and it shows checked.
        holder.checkBox.isChecked = if (isAll) items.all { idOf(it) in selectedIds } else idOf(filter) in selectedIds
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            val ids = if (isAll) items.mapNotNull { idOf(it) } else listOfNotNull(idOf(filter))
            if (checked) selectedIds.addAll(ids) else selectedIds.removeAll(ids.toSet())
            allSelectionListener.onValueChanged(true)
            // The redraw is posted so it runs after this check-change callback has returned rather
            // than inside it.
            holder.itemView.post { notifyDataSetChanged() }
        }
    }

    override fun getItemCount() = shown.size
}
