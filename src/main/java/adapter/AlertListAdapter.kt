/*
 * Binds pages of AlertDetail, held by BasePaginatedListAdapter, to item_alert rows. setAlertTitle
 * gives every row one title; when none is set, each row falls back to its own alertClass.
 * setListener names the screen whose showDetailBottomSheet a tap calls with the alert's id,
 * supportVt and class. The title is read at bind time and the listener at tap time, so the title
 * must be set before rows are bound to appear in them.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.yamme1.R
import extensions.setTextOrHide
import viewholder.BaseViewHolder

/** A list of alerts of one type, page by page: each row shows the type's title and the alert's first value. */
class AlertListAdapter : BasePaginatedListAdapter<AlertDetail>() {

    /**
     * Null means each row shows its own alertClass instead.
     */
    private var alertTitle: String? = null

    // A tapped row opens that alert's detail sheet on the screen listening.
    private var listener: callbacks.AlertDetailsView? = null

    fun setListener(listener: callbacks.AlertDetailsView) {
        this.listener = listener
    }

    fun setAlertTitle(title: String?) {
        alertTitle = title
    }

    val items: List<AlertDetail>
        @JvmName("alertItems") get() = getItems()

    override fun onBindViewHolder(holder: BaseViewHolder<AlertDetail>, position: Int) {
        // A position whose getItem is null leaves the holder as it was.
        holder.setData(getItem(position) ?: return)
    }

    override fun getLayoutResId(viewType: Int): Int = R.layout.item_alert

    override fun createViewHolder(viewType: Int, view: View, parent: ViewGroup): BaseViewHolder<AlertDetail> =
        object : BaseViewHolder<AlertDetail>(view) {
            override fun setListeners() {
                itemView.setOnClickListener {
                    // The position is read at tap time, so the row's current item is used; with no
                    // listener set, the tap does nothing.
                    getItem(bindingAdapterPosition)?.let { listener?.showDetailBottomSheet(it.id.toString(), it.supportVt, it.alertClass) }
                }
            }

            override fun setData(t: AlertDetail) {
                itemView.findViewById<TextView>(R.id.alert_title).text = alertTitle ?: t.alertClass
                itemView.findViewById<TextView>(R.id.alert_value).setTextOrHide(t.alertDataList?.firstOrNull()?.alertValue)
            }
        }
}
