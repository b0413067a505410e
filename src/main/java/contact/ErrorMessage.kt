/*
 * Hands its message to SearchEventHandler and adds nothing else.
 */
package contact

import com.ixlevio.common.eventbus.SearchEventHandler

class ErrorMessage(message: String) : SearchEventHandler(message) {
    companion object
}
