/*
 * Shows the PassbookItem rows that the current PassbookFilter lets through. allItems holds every
 * item. applyFilter stores the filter, rebuilds shown, redraws, scrolls to the top and wraps this
 * work in loading callbacks. setItems replaces allItems and re-runs the stored filter. A row with
 * a timeline shows its status, address and start–end times; any other row shows its alert's
 * message or type and its creation time.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import filter.PassbookFilter
import filter.StatusFilter
import listeners.AlertAdapterListener
import model.PassbookItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The rows of a vehicle's passbook that the selected tab's filter lets through. */
class PassbookAdapter(
    items: List<PassbookItem>,
    private val layoutManager: LinearLayoutManager,
    private val listener: AlertAdapterListener
) : RecyclerView.Adapter<PassbookAdapter.ViewHolder>() {

    /**
     * toList takes a new list, so later changes to the caller's list don't alter the rows until
     * setItems is called.
     */
    private var allItems: List<PassbookItem> = items.toList()
    /**
     * Used until a tab supplies another filter; setItems reapplies whichever filter is current.
     */
    private var filter: PassbookFilter = StatusFilter()
    private var shown: List<PassbookItem> = allItems

    fun setItems(items: List<PassbookItem>) {
        allItems = items.toList()
        applyFilter(filter)
    }

    fun applyFilter(filter: PassbookFilter) {
        listener.onLoadingChanged(true)
        this.filter = filter
        shown = allItems.filter { filter.matches(it) }
        notifyDataSetChanged()
        // Scrolls to the first row, since the previous scroll position may not exist in the newly
        // filtered list.
        layoutManager.scrollToPosition(0)
        listener.onLoadingChanged(false)
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_passbook, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = shown[position]
        val timeline = item.timeline
        if (timeline != null) {
            // Status "Moving" with address "Pune" gives "Moving · Pune"; a null part is dropped
            // along with its separator, and both null give an empty title.
            holder.title.text = listOfNotNull(timeline.movementStatus, timeline.address).joinToString(" · ")
            // With only startTs set, one time shows and no dash appears.
            holder.time.text = listOfNotNull(timeline.startTs?.let(::format), timeline.endTs?.let(::format))
                .joinToString(" – ")
        } else {
            // Prefers the message and falls back to alertType; when the alert or both fields are
            // null, the title is null.
            holder.title.text = item.alert?.message ?: item.alert?.alertType
            holder.time.text = item.alert?.createdAt?.let(::format)
        }
    }

    /**
     * Takes epoch seconds and multiplies by 1000 for Date's milliseconds (1,700,000,000 s becomes
     * 1,700,000,000,000 ms). The result is a 12-hour time with AM/PM in the default locale and
     * time zone.
     */
    private fun format(epochSeconds: Long): String =
        SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(Date(epochSeconds * 1000))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.passbook_item_title_tv)
        val time: TextView = view.findViewById(R.id.passbook_item_time_tv)
    }
}
