package mapper

import com.ixlevio.helpdesk.models.SupportTicketCountModel
import com.yamme1.R
import extensions.getString
import tabs.CustomTabsBar
import tickets.TicketStatus

/** The helpdesk's filter tabs: all tickets (id -1), then one per status (id = status code). */
object TabMapper {
    fun getFilterTabs(): List<CustomTabsBar.FilterTab> = getFilterTabsWithCount(null)

    /** The tabs with each one's ticket count in its label, when a count is known. */
    fun getFilterTabsWithCount(count: SupportTicketCountModel?): List<CustomTabsBar.FilterTab> = listOf(
        tab(-1, getString(R.string.ticket_status_all), count?.all, 0),
        tab(TicketStatus.OPEN, TicketStatus.labelFor(TicketStatus.OPEN), count?.open, 1),
        tab(TicketStatus.IN_PROGRESS, TicketStatus.labelFor(TicketStatus.IN_PROGRESS), count?.inProgress, 2),
        tab(TicketStatus.RESOLVED, TicketStatus.labelFor(TicketStatus.RESOLVED), count?.resolved, 3)
    )

    private fun tab(id: Int, label: String, count: Int?, index: Int) =
        CustomTabsBar.FilterTab(id, if (count == null) label else "$label ($count)", index)
}
