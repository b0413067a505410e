package listeners

/** Told by a list adapter about its loading state; each screen overrides what it shows. */
interface AlertAdapterListener {
    // The documents' list shows its loader while the adapter reloads.
    fun showLoader(isLoading: Boolean) {}

    // The alert list shows its loader while the adapter filters.
    fun onLoadingStateChanged(isLoading: Boolean) {}

    // The vehicle passbook shows its loader while the adapter filters.
    fun onLoadingChanged(loading: Boolean) {}

    // The maintenance picker hides its list while the adapter filters.
    fun setLoaderVisible(loaderVisible: Boolean) {}
}
