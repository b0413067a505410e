package model

import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline

/** One row of a vehicle's passbook: a stretch of its timeline, or an alert. */
data class PassbookItem(val timeline: Timeline?, val alert: Alert?)
