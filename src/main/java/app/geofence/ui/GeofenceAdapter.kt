/*
 * Shows geofences in a RecyclerView and highlights the row tapped last. A tap stores that row's
 * adapter position in selectedPosition and passes the geofence and its position to the listener.
 * It then rebinds every row, so the old highlight clears and the new one is painted. Rows read
 * vehicleLocations by index and are not copied, so callers who change that list must notify the
 * adapter.
 */
package app.geofence.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGeofenceBinding
import formats.DateFormats
import app.listener.OnItemSelectedListener
import util.ThemeColors
import extensions.toMillis
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.user.geofence.model.Geofence
import java.util.Date

class GeofenceAdapter(val vehicleLocations : MutableList<Geofence>, private val onItemSelected : OnItemSelectedListener<Geofence>) :
    BaseRecyclerAdapter<GeofenceAdapter.GeofenceViewHolder, Geofence>() {
    /**
     * A value of -1 means no row is selected, since no bound position can equal it. The selection
     * is kept by position rather than by geofence, so inserts and removals move the highlight to
     * whatever row ends up at that index.
     */
    var selectedPosition = -1
    override fun onBindViewHolder(holder: GeofenceViewHolder, position: Int) {
        holder.bind(vehicleLocations[position])
        // The background is set in both cases because recycled item views keep the colour from
        // their last bind.
        holder.itemView.setBackgroundColor(if (selectedPosition == position) ThemeColors.highlightColor() else Color.TRANSPARENT)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int ): GeofenceViewHolder {
        val binding = ItemGeofenceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GeofenceViewHolder(binding)
    }

    override fun getItemCount() = vehicleLocations.size

    inner class GeofenceViewHolder(private val itemBinding: ItemGeofenceBinding) :
        RecyclerView.ViewHolder(itemBinding.root),
        View.OnClickListener {

        init {
            itemBinding.root.setOnClickListener(this)
        }

        fun bind(geofence: Geofence) {
            with(itemBinding) {
                name.text = geofence.name
                // updatedAt must be non-null and is epoch seconds, as the backend sends times. A
                // null value throws here.
                date.text = DateFormats.dateTimeFormat().format(Date(geofence.updatedAt!!.toMillis()))
            }
        }

        override fun onClick(view: View) {
            // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) while the holder is unbound
            // or being removed, so such clicks are ignored.
            if (bindingAdapterPosition > -1) {
                selectedPosition = bindingAdapterPosition
                onItemSelected.onItemSelected(vehicleLocations[bindingAdapterPosition], bindingAdapterPosition)
                // A full rebind is needed because the row that was highlighted before must be
                // repainted transparent.
                notifyDataSetChanged()
            }
        }
    }

}
