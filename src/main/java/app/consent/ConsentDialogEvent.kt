/*
 * An EventBus event that carries a string tag and an optional payload.
 */
package app.consent

import com.ixlevio.common.eventbus.SearchEventHandler

class ConsentDialogEvent(message: String, data: Any?) : SearchEventHandler(message, data) {
  companion object
}
