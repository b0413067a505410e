package deeplink

import com.ixlevio.common.eventbus.SearchEventHandler

/** A deep link for an open screen to follow, named by its message ("kyc_form"...). */
class DeepLinkEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
