/*
 * Fills the onboarding grid from VehicleType entries, each with an icon, a background colour
 * resource and a name. Each icon gets a transition name built from the type's num. A tap replaces
 * the content of frame_container with SelectFleetSizeFragment, passing that same name and the
 * vehicle, and pairs the icon as the shared element. The transaction goes on the back stack.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.fleet.SelectFleetSizeFragment
import com.yamme1.R
import requestform.VehicleType

/**
 * The vehicle types of the onboarding grid. A tap opens the fleet-size step for that type in the
 * same container, the icon moving over as a shared element; back returns to the grid.
 */
class VehicleListAdapter(
    private val vehicles: ArrayList<VehicleType>,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<VehicleListAdapter.VehicleHolder>() {

    class VehicleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_vehicle_type)
        val name: TextView = view.findViewById(R.id.tv_vehicle_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VehicleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_type, parent, false))

    override fun onBindViewHolder(holder: VehicleHolder, position: Int) {
        val vehicle = vehicles[position]
        // num 3 gives "vehicle_icon_3"; each row needs its own num so the shared element is
        // matched to the icon that was tapped.
        val transitionName = "vehicle_icon_${vehicle.num}"
        holder.icon.setImageResource(vehicle.icon)
        holder.icon.transitionName = transitionName
        // backgroundColor is a colour resource id, resolved against the row's context.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, vehicle.backgroundColor))
        holder.name.text = vehicle.name
        holder.itemView.setOnClickListener {
            fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(holder.icon, transitionName)
                .replace(R.id.frame_container, SelectFleetSizeFragment.newInstance(transitionName, vehicle))
                .addToBackStack(null)
                .commit()
        }
    }

    override fun getItemCount() = vehicles.size
}
