package com.ixlevio.notification.model

/** The notification_events table of the local database (the app's record of received notifications). */
interface NotificationEventDao
