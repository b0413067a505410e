/*
 * Maps each fuel data source to the string value it carries.
 */
package app.fuel

enum class FuelDataSource(val value: String) {
    OBD("obd"), FUEL_ROAD("fuel_rod")
}
