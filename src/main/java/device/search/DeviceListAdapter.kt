/*
 * Shows a fixed list of label/value pairs, one row per DeviceDetailItem. Rows read their item by
 * position from the list given at construction. The adapter has no way to replace that list and
 * never notifies a change.
 */
package device.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import model.DeviceDetailItem

/** The labelled rows of a device's details. */
class DeviceListAdapter(private val items: List<DeviceDetailItem>) :
    RecyclerView.Adapter<DeviceListAdapter.DetailViewHolder>() {

    /**
     * Both text views are looked up once per holder and reused each time the row is rebound.
     */
    class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.detail_label)
        val value: TextView = view.findViewById(R.id.detail_value)
    }

    /**
     * Not attached here, because RecyclerView adds the row to itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DetailViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_device_detail, parent, false)
    )

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.label.text = items[position].label
        holder.value.text = items[position].value
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount() = items.size
}
