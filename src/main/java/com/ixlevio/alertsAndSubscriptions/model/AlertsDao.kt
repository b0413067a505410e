package com.ixlevio.alertsAndSubscriptions.model

import androidx.lifecycle.LiveData

/** The alerts_report table of the local database (the stored alert reports). */
interface AlertsDao {
    /** The stored alert types, the one fired last first. */
    val alertsDataInDescendingOrder: LiveData<List<Alert>>?

    /** Replaces the stored rows with these. */
    fun replaceAll(alerts: List<Alert>)
}
