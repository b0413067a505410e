package events

import com.ixlevio.common.eventbus.SearchEventHandler

/** An icon picked in the icon picker: the icon itself, or its position in the list. */
class IconSelectedEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
