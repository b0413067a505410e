package dashboard.viewmodel

/**
 * enumValue does not follow declaration order: TALTAZO is 1 and TRACKING is 2.
 */
enum class ServiceType(val enumValue: Int) {
    VAAHAN(0),
    TRACKING(2),
    TALTAZO(1)
}
