package holder

import com.ixlevio.alertsAndSubscriptions.model.AlertDetail

/** The alerts the alert list showed last, kept for the screens opened from it. */
class AlertListHolder private constructor() {

    var alertList: ArrayList<AlertDetail> = arrayListOf()
        private set

    fun setAlertList(alerts: ArrayList<AlertDetail>) {
        alertList = alerts
    }

    // The detail sheet reads the tapped alert by its id and writes its comment count back.
    fun getAlertDetail(uniqueId: String?): AlertDetail? = alertList.firstOrNull { it.id.toString() == uniqueId }

    fun saveAlertDetail(detail: AlertDetail) {
        val index = alertList.indexOfFirst { it.id == detail.id }
        if (index >= 0) alertList[index] = detail
    }

    companion object {
        private val instance = AlertListHolder()

        @JvmStatic
        fun getInstance(): AlertListHolder = instance
    }
}
