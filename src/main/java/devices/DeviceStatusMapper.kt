/*
 * Turns an integer assignment status into the StatusStyle a device row shows: the state label, the
 * opposite action, a colour, a background, and an in-progress label when one applies.
 */
package devices

import com.yamme1.R
import model.AssignmentStatus
import model.StatusStyle
import extensions.getStringRes

object DeviceStatusMapper {

    /**
     * Only the two in-progress values yield a label, and every other status, unknown values
     * included, gives null.
     */
    private fun progressLabel(status: Int): String? = when (status) {
        AssignmentStatus.ASSIGNMENT_IN_PROGRESS.enumValue  -> getStringRes(R.string.assign_progress)
        AssignmentStatus.UNASSIGNMENT_IN_PROGRESS.enumValue -> getStringRes(R.string.unassign_progress)
        else -> null
    }

    /**
     * Groups statuses by the current state. Anything still assigned, including a failed or pending
     * unassignment, gets green with the unassign action. For example, UNASSIGNMENT_IN_PROGRESS
     * yields assigned, unassign and the unassign_progress label.
     */
    fun buildStatusStyle(status: Int): StatusStyle = when (status) {
        AssignmentStatus.ASSIGNED.enumValue,
        AssignmentStatus.UNASSIGNMENT_FAILED.enumValue,
        AssignmentStatus.UNASSIGNMENT_IN_PROGRESS.enumValue -> StatusStyle(
            status = getStringRes(R.string.assigned),
            actionLabel = getStringRes(R.string.unassign),
            colorRes = R.color.running_color,
            backgroundRes = R.drawable.bg_green_08_rounded_2,
            progressLabel = progressLabel(status)
        )
        // Unassigned, failed assignment and pending assignment share the red style and the assign
        // action. Any other value falls to else, which gives no_value for both texts, the red
        // style and a null progress label.
        AssignmentStatus.UNASSIGNED.enumValue,
        AssignmentStatus.ASSIGNMENT_FAILED.enumValue,
        AssignmentStatus.ASSIGNMENT_IN_PROGRESS.enumValue -> StatusStyle(
            status = getStringRes(R.string.unassigned),
            actionLabel = getStringRes(R.string.assign),
            colorRes = R.color.stopped_color,
            backgroundRes = R.drawable.bg_red_08_rounded_2,
            progressLabel = progressLabel(status)
        )
        else -> StatusStyle(
            status = getStringRes(R.string.no_value),
            actionLabel = getStringRes(R.string.no_value),
            colorRes = R.color.stopped_color,
            backgroundRes = R.drawable.bg_red_08_rounded_2,
            progressLabel = progressLabel(status)
        )
    }
}
