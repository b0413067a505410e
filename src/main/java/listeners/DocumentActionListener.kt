package listeners

/**
 * What document rows ask of their screen: a document opened or switched on/off, a file of it
 * updated, a field's reminder to set, a field row's action. Each screen answers the ones its rows
 * send.
 */
interface DocumentActionListener {
    fun onDocumentClick(documentId: Int?, isStatusChange: Boolean?, isActive: Boolean?) {}

    fun onDocumentUpdated(id: String?, documentURL: String?, size: Long?, updatedAt: Long?, isactive: Boolean?) {}

    fun onReminderClick(
        pageSource: String?,
        subPageSource: String?,
        collectionId: Long?,
        amountLeftInPaisa: Long?,
        isSubscribedPlan: Boolean?,
    ) {}

    fun onFieldAction(position: Int?, expanded: Boolean?, isExpandable: Boolean?) {}
}
