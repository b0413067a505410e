package holder

import com.ixlevio.alertsAndSubscriptions.model.AlertDetail

/** The alerts the alert list showed last, kept for the screens opened from it. */
class AlertListHolder private constructor() {

    var alertList: ArrayList<AlertDetail> = arrayListOf()
        private set

    fun setAlertList(alerts: ArrayList<AlertDetail>) {
        alertList = alerts
    }

    companion object {
        private val instance = AlertListHolder()

        @JvmStatic
        fun getInstance(): AlertListHolder = instance
    }
}
