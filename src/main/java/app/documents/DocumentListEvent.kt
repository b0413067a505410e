/*
 * Event carrying a message and an optional payload to SearchEventHandler.
 */
package app.documents

import com.ixlevio.common.eventbus.SearchEventHandler

internal class DocumentListEvent: SearchEventHandler {
    constructor(message: String) : super(message)
    constructor(message: String, any: Any?) : super(message, any)

    companion object
}
