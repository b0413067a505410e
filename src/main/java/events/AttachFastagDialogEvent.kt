package events

import com.ixlevio.common.eventbus.SearchEventHandler

/** Asks the landing screen to open the dialog that attaches a dispatched toll tag (its unique id). */
class AttachFastagDialogEvent(message: String, uniqueId: String?) : SearchEventHandler(message, uniqueId)
