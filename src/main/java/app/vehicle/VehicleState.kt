package app.vehicle

import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

/** The vehicle's movement status (the code its marker's look follows); null when unknown. */
fun VehicleDataModel?.getVehicleState(): Int? = this?.vehicleMovementStatus?.movementStatus
