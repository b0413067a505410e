/*
 * Event posted by DocumentDataManager with refresh_document_list or doc_list_fetched messages.
 */
package app.documents

import com.ixlevio.common.eventbus.SearchEventHandler

class DocumentRefreshEvent: SearchEventHandler {
    constructor(message: String) : super(message)
    constructor(message: String, any: Any?) : super(message, any)

    companion object
}
