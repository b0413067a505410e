/*
 * Defines an event that passes its message string to SearchEventHandler.
 */
package app.imageviewer

import com.ixlevio.common.eventbus.SearchEventHandler

class KycErrorEvent(message: String) : SearchEventHandler(message) {
    companion object
}
