package documentactions

/** The landing, told by the documents tab when its list loaded or changed (to show its add button). */
interface DocumentFabListener {
    fun onDocumentsLoaded()

    fun onDocumentsUpdated()
}
