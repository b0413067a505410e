/*
 * Binds the vehicle picker's check-box rows over a fixed list of vehicles and changes their
 * isSelected flags in place. Row positions come from two pieces of state, searchEnabled and query.
 * When search is on and the query is not blank, only the filtered vehicles show, with no leading
 * "all" row. Otherwise row 0 is the "all" row and the vehicles follow, shifted by one. The "all"
 * row and the vehicle rows keep each other in sync by posting refreshes, and the selection getters
 * read all vehicles, filtered or not.
 */
package vehicles

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.wallet.vehicleSelection.model.VehicleSearchableSelectionModel
import com.yamme1.R

/**
 * The vehicle picker's rows: an "all vehicles" row, then each vehicle with its check box. While
 * search is on, only the vehicles whose number holds the query show (the "all" row hides).
 */
class VehicleListAdapter(
    private val vehicles: List<VehicleSearchableSelectionModel>,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.Adapter<VehicleListAdapter.VehicleHolder>() {

    class VehicleHolder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    private var searchEnabled = false
    private var query = ""

    /**
     * A blank query shows every vehicle, and the query is trimmed before matching: " ab " matches
     * both "KAB12" and "ab9".
     */
    private fun shown(): List<VehicleSearchableSelectionModel> =
        if (searchEnabled && query.isNotBlank()) vehicles.filter { it.vehicleNumber.contains(query.trim(), ignoreCase = true) } else vehicles

    private fun hasAllRow() = !(searchEnabled && query.isNotBlank())

    /**
     * Only stores the flag and triggers no refresh, so the shown rows change only on the next
     * setSearchQuery.
     */
    fun setSearchEnabled(enabled: Boolean) {
        searchEnabled = enabled
    }

    fun setSearchQuery(query: String) {
        this.query = query
        // The whole list is redrawn because both the filter and whether the "all" row is present
        // may have changed.
        notifyDataSetChanged()
        layoutManager.scrollToPosition(0)
    }

    /** The numbers of the picked vehicles. */
    fun getSelectedPlanVehicles(): ArrayList<String> = ArrayList(vehicles.filter { it.isSelected }.map { it.vehicleNumber })

    fun getSelectedVehicleList(): List<VehicleSearchableSelectionModel> = vehicles.filter { it.isSelected }

    /** Whether every vehicle is picked. */
    fun isAllSelected(): Boolean = vehicles.isNotEmpty() && vehicles.all { it.isSelected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VehicleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_passbook_filter_option, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: VehicleHolder, position: Int) {
        // The old listener is cleared first so that setting isChecked on a recycled box does not
        // fire the previous row's callback.
        holder.box.setOnCheckedChangeListener(null)
        if (hasAllRow() && position == 0) {
            holder.box.text = holder.box.context.getString(R.string.all_vehicle_text)
            holder.box.isChecked = isAllSelected()
            holder.box.setOnCheckedChangeListener { _, checked ->
                vehicles.forEach { it.isSelected = checked }
                // The refresh is posted so it runs after this check-change callback returns and
                // not while the box is still handling it.
                holder.box.post { notifyDataSetChanged() }
            }
            return
        }
        // The position shifts by one when the "all" row is present: with 3 vehicles, position 1
        // maps to index 0 and position 3 to index 2.
        val vehicle = shown()[position - if (hasAllRow()) 1 else 0]
        holder.box.text = vehicle.vehicleNumber
        holder.box.isChecked = vehicle.isSelected
        holder.box.setOnCheckedChangeListener { _, checked ->
            vehicle.isSelected = checked
            // Row 0 is redrawn so the "all" box follows isAllSelected; while search hides that row
            // there is nothing to update.
            if (hasAllRow()) holder.box.post { notifyItemChanged(0) }
        }
    }

    /**
     * For example, 5 vehicles with no active search give 6 rows, and a search matching 2 vehicles
     * gives 2 rows.
     */
    override fun getItemCount() = shown().size + if (hasAllRow()) 1 else 0
}
