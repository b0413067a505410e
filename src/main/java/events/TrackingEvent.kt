package events

import com.ixlevio.common.eventbus.SearchEventHandler

/** Tells the live view about the vehicle's icon: the icon list is ready, an icon arrived or was changed. */
class TrackingEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
