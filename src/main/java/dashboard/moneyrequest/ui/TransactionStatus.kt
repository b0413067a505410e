package dashboard.moneyrequest.ui

/** A payment's status as the backend reports it (the status field of PgCheckStatusResponse). */
enum class TransactionStatus(val enumValue: Int) {
    INITIATED(0),
    SUCCEEDED(1),
    FAILED(2),
    DELAYED(3)
}
