package com.ixlevio.wallet.model

/** The passbook's picked time range, as the backend's timeframe ("start-end" in epoch seconds). */
class TimeFilterModel {
    var value: String? = null
    var isSelectedDate: Boolean = false
}
