package listeners

/** Told by a list adapter about its loading state; each screen overrides what it shows. */
interface AlertAdapterListener {
    // DOCS: the documents' list shows its loader while the adapter reloads.
    fun showLoader(isLoading: Boolean) {}
}
