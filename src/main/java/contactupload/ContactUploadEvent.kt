package contactupload

import com.ixlevio.common.eventbus.SearchEventHandler

/** The answer to a contact upload (on_contact_response_success). */
class ContactUploadEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
