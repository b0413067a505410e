/*
 * Shows pages of Subscription, held by BasePaginatedListAdapter, in item_alert_subscription rows
 * with the alert name and its details. Tap and long press look up the row's current item when the
 * event happens and pass it to onClick or onLongClick, which do nothing unless supplied. reload
 * redraws the rows without changing them.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.alertsAndSubscriptions.model.Subscription
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.yamme1.R
import extensions.setTextOrHide
import viewholder.BaseViewHolder

/**
 * The alert subscriptions, page by page: each row shows the alert's name and details; a tap and a
 * long press hand the subscription on.
 */
class SubscriptionsListAdapter(
    private val onClick: (Subscription) -> Unit = {},
    private val onLongClick: (Subscription) -> Unit = {}
) : BasePaginatedListAdapter<Subscription>() {

    override fun onBindViewHolder(holder: BaseViewHolder<Subscription>, position: Int) {
        // A position whose getItem is null is left unbound.
        holder.setData(getItem(position) ?: return)
    }

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_alert_subscription

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<Subscription> =
        object : BaseViewHolder<Subscription>(view) {
            override fun setListeners() {
                itemView.setOnClickListener { getItem(bindingAdapterPosition)?.let(onClick) }
                // Returning true marks the long press as handled, so no ordinary click follows it.
                itemView.setOnLongClickListener { getItem(bindingAdapterPosition)?.let(onLongClick); true }
            }

            override fun setData(t: Subscription) {
                itemView.findViewById<TextView>(R.id.alert_name).text = t.alertName
                itemView.findViewById<TextView>(R.id.alert_details).setTextOrHide(t.alertDetails)
            }
        }

    /** Shows the held rows again. */
    fun reload() = notifyDataSetChanged()
}
