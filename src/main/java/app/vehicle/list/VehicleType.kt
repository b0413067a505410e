/*
 * The three row types, whose int values act as view types and layout keys.
 */
package app.vehicle.list

enum class VehicleType(val value: Int) {
    VEHICLE_ACTIVE(1),
    VEHICLE_EXPIRED(2),
    VEHICLE_NO_DEVICE(3)
}
