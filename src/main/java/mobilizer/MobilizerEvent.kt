package mobilizer

import com.ixlevio.common.eventbus.SearchEventHandler

/** A result of MobilizerApiService (object: the status Data, or the failure's message). */
class MobilizerEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
