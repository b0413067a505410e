/*
 * Hands a message and an optional data payload unchanged to SearchEventHandler.
 */
package devices

import com.ixlevio.common.eventbus.SearchEventHandler

class DeviceEvent(message: String, data: Any?) : SearchEventHandler(message, data) {

    companion object {
    }
}
