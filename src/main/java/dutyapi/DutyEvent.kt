package dutyapi

import com.ixlevio.common.eventbus.SearchEventHandler

/** A result of DutyHttpApiService (object: the reply, the companies, or the failure's message). */
class DutyEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
