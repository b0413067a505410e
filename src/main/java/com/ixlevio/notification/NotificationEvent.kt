package com.ixlevio.notification

import com.ixlevio.common.eventbus.SearchEventHandler

/** A push notification the app received, by kind (e.g. NOTIFICATION_PG_RECEIVED: a payment settled). */
class NotificationEvent @JvmOverloads constructor(message: String, `object`: Any? = null) :
    SearchEventHandler(message, `object`)
