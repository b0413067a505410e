package records

/**
 * An entry of a list sorted by start time: its primary record, or else its secondary one, gives
 * the time (epoch seconds).
 */
class SortItem(val primaryRecord: PrimaryRecord?, val secondaryRecord: SecondaryRecord?) {

    class PrimaryRecord(val startedTs: Int?)

    class SecondaryRecord(val startedTS: Long?)
}
