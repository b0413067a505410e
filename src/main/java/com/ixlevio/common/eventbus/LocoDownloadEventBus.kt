package com.ixlevio.common.eventbus

/**
 * Posted (sticky) when a download ends: message "event_auto_report_download" with the report token
 * as object, or "event_auto_report_download_failure".
 */
class LocoDownloadEventBus(val message: String, val `object`: Any?)
