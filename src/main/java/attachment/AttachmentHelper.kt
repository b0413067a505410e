package attachment

/** Tells the kind of an attached file from its URL. */
object AttachmentHelper {
    fun isPdfUrl(url: String?): Boolean = url?.substringBefore('?')?.endsWith(".pdf", ignoreCase = true) == true
}
