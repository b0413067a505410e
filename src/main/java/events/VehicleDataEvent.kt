package events

import com.ixlevio.common.eventbus.SearchEventHandler

/** Tells the vehicle detail screen that fresh data of its vehicle arrived. */
class VehicleDataEvent(message: String, data: Any?) : SearchEventHandler(message, data)
