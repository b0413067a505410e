package com.ixlevio.alertsAndSubscriptions.model

import com.ixlevio.common.eventbus.PubSubEvent

/** An alert deep link for the landing to open (alert_deeplink_received with the link's Uri). */
class AlertDeepLinkEvents(message: String, data: Any? = null) : PubSubEvent(message, data)
