/*
 * UserRepository posts this event on the default EventBus, passing a message key and, for
 * failures, an error text as the extra value.
 */
package app.user

import com.ixlevio.common.eventbus.SearchEventHandler

class UserEvent : SearchEventHandler{
    constructor(message: String) : super(message)
    constructor(message: String, extra: Any?) : super(message, extra)

    companion object
}
