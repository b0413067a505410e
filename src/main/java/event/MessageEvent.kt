/*
 * Adds two constructors passing a message, optionally with data, to SearchEventHandler.
 */
package event

import com.ixlevio.common.eventbus.SearchEventHandler

class MessageEvent : SearchEventHandler {

    constructor(message: String) : super(message)

    constructor(message: String, data: Any?) : super(message, data)

    companion object
}
