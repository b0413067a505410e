/*
 * Shows a list of AlertData as rows of a label and a value. setData empties the adapter's own
 * ArrayList, refills it from the given list and redraws every row. Each bind reads the label and
 * the value at its position.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.alertsAndSubscriptions.model.AlertData
import com.yamme1.R
import extensions.setTextOrHide

/** An alert's labelled values; showLabels false shows the values alone. */
class AlertDataAdapter(
    private val items: ArrayList<AlertData>,
    private val showLabels: Boolean
) : RecyclerView.Adapter<AlertDataAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setData(list: List<AlertData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_alert_data, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // With showLabels false, takeIf yields null, so setTextOrHide is given null for the label
        // in every row.
        holder.itemView.findViewById<TextView>(R.id.alert_data_label)
            .setTextOrHide(items[position].alertLabel.takeIf { showLabels })
        holder.itemView.findViewById<TextView>(R.id.alert_data_value).text = items[position].alertValue
    }

    override fun getItemCount() = items.size
}
