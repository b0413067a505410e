package com.ixlevio.maintenanceReminders.models

import com.ixlevio.common.eventbus.PubSubEvent

/** A maintenance deep link for the landing to open (OPEN_REMINDER_LIST_SCREEN with the link's Uri). */
class MaintenanceDeepLinkEvent(message: String, data: Any? = null) : PubSubEvent(message, data)
