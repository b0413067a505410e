/*
 * Keeps the full alert list of the current range and derives the shown rows from it in refresh.
 * Every change of data, filter or query goes through refresh. The range and picker position are
 * stored only so a tapped row can pass them on to the details screen. Loading is flagged around
 * each refresh, and the empty-result callback hears afterwards whether any row is left.
 */
package alertlist

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.DateRange
import callbacks.EmptyResultCallback
import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.common.base.Filter2
import com.yamme1.R
import filter.AllFilterItem
import listeners.AlertAdapterListener

/**
 * The alert types of the chosen range, each with how often it fired; shows those the filter keeps
 * and, while searching, those whose name holds the query.
 */
class AlertAdapter(
    private var alerts: List<Alert>,
    private var dateRange: DateRange<Long, Long>?,
    private val listener: AlertAdapterListener,
    private val emptyResultCallback: EmptyResultCallback
) : RecyclerView.Adapter<AlertAdapter.AlertHolder>() {

    private var filter: Filter2<Alert> = AllFilterItem()
    private var selectedPosition = 0
    private var searchable = false
    /**
     * An empty query is contained in every name, so until filterBy is called the search keeps all
     * rows.
     */
    private var query = ""
    private var shown: List<Alert> = alerts

    /** New rows for the range picked (selectedPosition is the picker's option). */
    fun updateData(selectedPosition: Int, range: DateRange<Long, Long>?, list: List<Alert>) {
        this.selectedPosition = selectedPosition
        dateRange = range
        alerts = list
        refresh()
    }

    fun setFilter(filterItem: Filter2<Alert>) {
        filter = filterItem
        refresh()
    }

    /**
     * This only stores the flag and does not refresh, so the shown rows change only at the next
     * updateData, setFilter or filterBy call.
     */
    fun setSearchable(isSearchable: Boolean) {
        searchable = isSearchable
    }

    fun filterBy(searchQuery: String) {
        query = searchQuery
        refresh()
    }

    private fun refresh() {
        listener.onLoadingStateChanged(true)
        // A row must pass both checks. While searchable, a row the filter keeps is still dropped
        // when its name lacks the query, ignoring case. A null name counts as empty, so it
        // survives only an empty query.
        shown = alerts.filter { alert ->
            filter.matches(alert) && (!searchable || alert.alertName.orEmpty().contains(query, ignoreCase = true))
        }
        notifyDataSetChanged()
        listener.onLoadingStateChanged(false)
        // This is reported after every refresh, even when nothing changed, so the empty view
        // follows each data, filter or query change.
        emptyResultCallback.onResult(shown.isEmpty())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AlertHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alert, parent, false))

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: AlertHolder, position: Int) {
        val alert = shown[position]
        holder.title.text = alert.alertName
        // A missing count shows as zero. The same number picks the plural form and fills it in.
        val count = alert.alertCount ?: 0
        holder.value.text = holder.itemView.resources.getQuantityString(R.plurals.alert_count, count, count)
        holder.itemView.setOnClickListener { openAlerts(it, alert) }
    }

    /** The alerts of this type in the range picked, on the alert details screen. */
    private fun openAlerts(view: View, alert: Alert) {
        // The activity is named by a class-name string, so a wrong name fails only at run time.
        // The start and end extras are null when no range was given.
        view.context.startActivity(
            Intent().setClassName(view.context, "com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity")
                .putExtra("entry_source", "alert_details")
                .putExtra("key_alert_id", alert.alertId)
                .putExtra("key_alert_title", alert.alertName)
                .putExtra("key_selected_date_index", selectedPosition)
                .putExtra("key_selected_start_time", dateRange?.start)
                .putExtra("key_selected_end_time", dateRange?.end)
        )
    }

    class AlertHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.alert_title)
        val value: TextView = view.findViewById(R.id.alert_value)
    }
}
