package com.ixlevio.alertsAndSubscriptions.model

import com.ixlevio.common.eventbus.SearchEventHandler

/** An alert list's outcome, posted on the EventBus. */
class AlertListEvents(message: String, data: Any?) : SearchEventHandler(message, data)

/** A subscription list's outcome, posted on the EventBus. */
class SubscriptionListEvents(message: String, data: Any?) : SearchEventHandler(message, data)
