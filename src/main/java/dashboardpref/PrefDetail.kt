package dashboardpref

/** A dashboard preference (a card the user may show or hide) whose detail screen opens from the dashboard. */
data class PrefDetail(val key: String? = null, val title: String? = null)
