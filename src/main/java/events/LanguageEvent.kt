package events

import com.ixlevio.common.eventbus.SearchEventHandler

/** News about the app language; "permission_update_on_language_change" once the flags are reloaded. */
class LanguageEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
