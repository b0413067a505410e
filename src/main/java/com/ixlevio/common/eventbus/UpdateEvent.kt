package com.ixlevio.common.eventbus

/** Posted (sticky) when a flexible update has downloaded: "DO_UPDATE" asks to install it. */
class UpdateEvent(message: String) : SearchEventHandler(message)
