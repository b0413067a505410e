package events

import com.ixlevio.common.eventbus.SearchEventHandler

/**
 * A per-vehicle report's result ("<report>_received" or "<report>_failed"), with the vehicle id
 * when the request named one, and the report or error message as object.
 */
class ReportEvent(message: String, val id: Long?, `object`: Any?) : SearchEventHandler(message, `object`) {
    @JvmOverloads
    constructor(message: String, `object`: Any? = null) : this(message, null, `object`)
}
