package app.events

import com.ixlevio.common.eventbus.SearchEventHandler

/** The vehicle picked in the vehicle name list (object: its id). */
class VehicleNameEvent(message: String, data: Any?) : SearchEventHandler(message, data)
