package listeners

/** Told by a list adapter about its loading state; each screen overrides what it shows. */
interface AlertAdapterListener {
    // DOCS: the documents' list shows its loader while the adapter reloads.
    fun showLoader(isLoading: Boolean) {}

    // ALERTS: the alert list shows its loader while the adapter filters.
    fun onLoadingStateChanged(isLoading: Boolean) {}

    // DETAIL: the vehicle passbook shows its loader while the adapter filters.
    fun onLoadingChanged(loading: Boolean) {}

    // MAINT: the maintenance picker hides its list while the adapter filters.
    fun setLoaderVisible(loaderVisible: Boolean) {}
}
