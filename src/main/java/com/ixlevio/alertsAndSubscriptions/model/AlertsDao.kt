package com.ixlevio.alertsAndSubscriptions.model

/** The alerts_report table of the local database (the stored alert reports). */
interface AlertsDao
