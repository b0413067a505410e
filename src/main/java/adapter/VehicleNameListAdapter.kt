package adapter

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.events.VehicleNameEvent
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import org.greenrobot.eventbus.EventBus

/**
 * The vehicle name picker's rows: a vehicle number each, the picked one checked (at first the
 * vehicle with id selectedId). A tap picks the row and posts VehicleNameEvent("vehicle_name_selected",
 * its id). While search is on, only the vehicles whose number holds the query are shown.
 */
class VehicleNameListAdapter(
    private var selectedId: Long,
    private var vehicles: List<VehicleDataModel>
) : RecyclerView.Adapter<VehicleNameListAdapter.Holder>() {
    private var searchEnabled = false
    private var query = ""
    private var shown: List<VehicleDataModel> = vehicles

    class Holder(val name: RadioButton) : RecyclerView.ViewHolder(name)

    fun setSearchEnabled(enabled: Boolean) {
        searchEnabled = enabled
    }

    fun setSearchQuery(query: String) {
        this.query = query
        refreshData(vehicles)
    }

    fun refreshData(vehicles: List<VehicleDataModel>) {
        this.vehicles = ArrayList(vehicles)
        shown = if (searchEnabled) this.vehicles.filter { it.doesSearchPresent(query) } else this.vehicles
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RadioButton(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val vehicle = shown[position]
        holder.name.text = vehicle.vehicleNumber
        holder.name.isChecked = vehicle.id == selectedId
        holder.name.setOnClickListener {
            selectedId = vehicle.id ?: return@setOnClickListener
            notifyDataSetChanged()
            EventBus.getDefault().post(VehicleNameEvent("vehicle_name_selected", vehicle.id))
        }
    }

    override fun getItemCount() = shown.size
}
