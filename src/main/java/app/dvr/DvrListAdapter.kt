/*
 * Keeps its own copy of the clip list and one optional vehicle number; either setter replaces that
 * state and redraws every row. Each bound row joins the vehicle number and the request time with "
 * · ", fills the details line from format, resolution and duration, and shows the status text as
 * given.
 */
package app.dvr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.vt.dvr.data.DvrItemModel
import com.yamme1.R
import formats.DateFormats
import java.util.Date

/** A vehicle's DVR clip requests, one row each: the clip's start, its settings and its state. */
class DvrListAdapter(private val fragmentManager: FragmentManager) : RecyclerView.Adapter<DvrListAdapter.Holder>() {
    private val items = mutableListOf<DvrItemModel>()
    private var vehicleNumber: String? = null

    fun setItems(list: List<DvrItemModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setVehicleNumber(number: String?) {
        vehicleNumber = number
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dvr_request, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // requestedAt is in seconds, and times 1000 gives the milliseconds Date takes, e.g.
        // 1700000000 becomes 1700000000000. A null time is left out of the line.
        val time = item.requestedAt?.let { Date(it * 1000) }
        // listOfNotNull drops a missing part, so with no vehicle number only the time shows, and
        // with neither the text is empty with no separator.
        holder.time.text = listOfNotNull(vehicleNumber, time?.let { DateFormats.dateFormat.format(it) + " " + DateFormats.timeFormat().format(it) })
            .joinToString(" · ")
        // A missing format or resolution becomes an empty string and a missing duration becomes 0,
        // so the format string always gets three arguments.
        holder.details.text = holder.itemView.context.getString(
            R.string.dvr_status_line, item.videoFormat ?: "", item.resolution ?: "", item.duration ?: 0
        )
        holder.status.text = item.status
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.dvr_time)
        val details: TextView = view.findViewById(R.id.dvr_details)
        val status: TextView = view.findViewById(R.id.dvr_status)
    }
}
