package requestform

/** The vehicle categories the backend knows, by number. */
enum class VehicleCategory(val num: Int) {
    TRUCK(1),
    BUS(2),
    TAXI(3),
    CAR(4),
    BIKE(5),
    OTHER(6)
}
