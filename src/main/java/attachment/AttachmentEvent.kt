package attachment

import com.ixlevio.common.eventbus.SearchEventHandler

/** Posted when the user allows sharing or downloading an attachment. */
class AttachmentEvent(message: String) : SearchEventHandler(message)
