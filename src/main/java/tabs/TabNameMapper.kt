package tabs

/** A screen name of a deep link or event ("vehicle", "maintenance"...) as the landing's tab tag. */
object TabNameMapper {
    fun getTabTag(name: String?): String = when (name) {
        "vehicle", "vehicles", "tracking" -> "tracking_Tab"
        "taltazo", "cards" -> "taltazo_tab"
        "reports" -> "reports_tab"
        "vahan_info" -> "vahan_info_tab"
        "alerts", "alerts_and_subscription" -> "alerts_tab"
        "maintenance" -> "maintenance_tab"
        "documents" -> "documents_tab"
        "device" -> "device_tab"
        else -> "home_tab"
    }
}
