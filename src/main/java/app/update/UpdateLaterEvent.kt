/*
 * Event posted on the default EventBus when an update is deferred.
 */
package app.update

import com.ixlevio.common.eventbus.SearchEventHandler

class UpdateLaterEvent(message: String) : SearchEventHandler(message) {
    companion object
}
