package com.ixlevio.common.eventbus

/** A request, with its message and payload, that the open landing screen acts on (a deep link's follow-up). */
open class PubSubEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
