package callbacks

/** The passbook's statement: create it (from the current filters), and e-mail a created one. */
interface PassbookActions {
    fun requestPassbookReport()
    fun sendPassbookEmail(token: String, email: String?)
}
