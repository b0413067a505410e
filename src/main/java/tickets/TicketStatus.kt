/*
 * Maps a status code to a string resource and a colour resource. Both branches fall back to the
 * open resources, so any code other than 1 or 2, such as 7 or -1, shows as open.
 */
package tickets

import com.yamme1.R
import extensions.getString

/** A support ticket's status code: its label and its colour. */
object TicketStatus {
    const val OPEN = 0
    const val IN_PROGRESS = 1
    const val RESOLVED = 2

    fun labelFor(status: Int): String = getString(
        when (status) {
            IN_PROGRESS -> R.string.ticket_status_in_progress
            RESOLVED -> R.string.ticket_status_resolved
            else -> R.string.ticket_status_open
        }
    )

    fun colorResFor(status: Int): Int = when (status) {
        IN_PROGRESS -> R.color.ticket_in_progress
        RESOLVED -> R.color.ticket_resolved
        else -> R.color.ticket_open
    }
}
