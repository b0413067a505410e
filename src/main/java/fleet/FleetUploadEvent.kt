/*
 * Search event that carries a message and a card type, with success and failure action strings
 * kept in its companion.
 */
package fleet

import com.ixlevio.common.eventbus.SearchEventHandler

class FleetUploadEvent(message: String, cardType: Any) :
    SearchEventHandler(message, cardType) {
    companion object {
        val successAction = "FLEET_UPLOAD_SUCCESS"
        val failureAction = "FLEET_UPLOAD_FAILURE"
    }
}
