package dashboardevents

import com.ixlevio.common.eventbus.SearchEventHandler

/** The dashboard tab's state: all_dashboard_cards_inflated, dashboard_tab_disabled. */
class DashboardEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
