/*
 * Lists four vehicle states: RED, TEAL, IDLE and LOW_GPS.
 */
package app.status

enum class VehicleStatus {
    RED, TEAL, IDLE, LOW_GPS
}
