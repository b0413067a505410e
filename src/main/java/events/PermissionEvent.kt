package events

import com.ixlevio.common.eventbus.SearchEventHandler

/** A permission result or a passbook statement request's outcome: a message and a payload. */
class PermissionEvent @JvmOverloads constructor(message: String, `object`: Any? = null) :
    SearchEventHandler(message, `object`)
