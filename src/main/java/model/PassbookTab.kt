package model

/** The tabs of a vehicle's passbook. */
enum class PassbookTab {
    All,
    MOVING,
    STOPPED,
    ALERTS,
    DTC_FAULTS
}
