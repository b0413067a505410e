package com.ixlevio.common.eventbus

/** Posted when the user picks another vehicle on a vehicle's screen, with the tab then shown. */
class VehicleChangedEvent(val fragmentName: String)
