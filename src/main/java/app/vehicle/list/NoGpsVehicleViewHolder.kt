/*
 * Binds a list row for a vehicle without a GPS device, showing only its number. A click posts an
 * open_no_gps_fragment DetailEvent on the default EventBus with the uniqueId of the vehicle at the
 * row's current position.
 */
package app.vehicle.list

import app.binding.NoGpsVehicleItemBinding
import callback.VehicleLookupCallback
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import detail.DetailEvent
import org.greenrobot.eventbus.EventBus
import viewholder.BaseViewHolder

class NoGpsVehicleViewHolder(
    private val vehicleListItemBinding: NoGpsVehicleItemBinding,
    private val getVehicleCallback: VehicleLookupCallback<VehicleDataModel, Int>
) :
    BaseViewHolder<VehicleDataModel>(vehicleListItemBinding.root) {

    override fun setData(t: VehicleDataModel) {
        vehicleListItemBinding.vehicleNumberTv.text = t.vehicleNumber
    }

    override fun setListeners() {
        itemView.setOnClickListener {
            val pos = bindingAdapterPosition
            // A negative position means the holder is not bound at the moment, so the click is
            // ignored.
            if (pos < 0) return@setOnClickListener
            EventBus.getDefault().post(
                DetailEvent(
                    "open_no_gps_fragment",
                    getVehicleCallback.onResponse(pos).uniqueId.toLong()
                )
            )
        }
    }
}
