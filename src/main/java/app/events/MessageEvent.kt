/*
 * Event type that carries a message string, and optionally an object payload, through its
 * superclass.
 */
package app.events

import com.ixlevio.common.eventbus.SearchEventHandler

class MessageEvent : SearchEventHandler {
    constructor(message: String, `object`: Any?) : super(message, `object`)
    constructor(message: String) : super(message)

    companion object
}
