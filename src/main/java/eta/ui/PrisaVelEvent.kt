package eta.ui

import com.ixlevio.common.eventbus.SearchEventHandler

/**
 * What the ETA screen hears on the event bus: "on_place_selected" (a LocoPlace),
 * "on_nal_response_success" (an ETAResponse) or "on_nal_response_failure" (the error's text).
 */
class PrisaVelEvent(message: String, data: Any?) : SearchEventHandler(message, data)
