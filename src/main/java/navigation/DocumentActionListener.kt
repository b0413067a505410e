package navigation

/** Opens a document from its card: the document itself, or its reminder to set (isUpdate false) or edit (true). */
interface DocumentActionListener {
    fun navigateToDocument(documentId: Int, openReminder: Boolean, isUpdate: Boolean?)
}
