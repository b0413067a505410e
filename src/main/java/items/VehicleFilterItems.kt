package items

import com.ixlevio.common.base.Filter2
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

/** The vehicle list's status filters (its status tabs and pie chart slices). */
private fun VehicleDataModel.movement() = vehicleMovementStatus?.movementStatus

/** Every vehicle. */
class AllFilterItem : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) = true
}

/** Running vehicles (movement status 3). */
class EventBItem : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) = item.movement() == 3
}

/** Halted vehicles (movement status 1, stopped). */
class EventCItem : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) = item.movement() == 1
}

/** Vehicles whose device is off (movement status 6, device offline). */
class EventEItem : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) = item.movement() == 6
}

/** Vehicles whose subscription is expiring. */
class EventFItem : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) = item.isExpiring == true
}

/** Vehicles whose subscription has expired. */
class EventGItem : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) = item.isExpired == true
}

/** Running vehicles above the overspeed limit. */
class EventHItem : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) =
        item.movement() == 3 && (item.location?.speed?.value ?: 0.0) > OVERSPEED_LIMIT

    companion object {
        const val OVERSPEED_LIMIT = 80.0
    }
}

/** Vehicles that have a state. */
class EventDItem : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) = item.state != null
}

/** Vehicles in the state of this index. */
class PositionItem(private val position: Int) : Filter2<VehicleDataModel> {
    override fun matches(item: VehicleDataModel) = item.state == position
}
