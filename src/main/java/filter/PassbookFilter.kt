package filter

import model.PassbookItem

/** Which rows of a vehicle's passbook a tab shows. */
interface PassbookFilter {
    fun matches(item: PassbookItem): Boolean
}

/** Timeline rows with one of these movement statuses; every row when none are given. */
class StatusFilter(private val statuses: List<String>? = null) : PassbookFilter {
    override fun matches(item: PassbookItem) =
        statuses == null || item.timeline?.movementStatus in statuses
}

/** Timeline rows of this movement status, or alerts of this type. */
class MovementFilter(private val value: String) : PassbookFilter {
    override fun matches(item: PassbookItem) =
        item.timeline?.movementStatus == value || item.alert?.alertType == value
}

/** The alert rows. */
class AlertFilter : PassbookFilter {
    override fun matches(item: PassbookItem) = item.alert != null
}
