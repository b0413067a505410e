package listing

/** Told by a list adapter when its loading state changes. */
fun interface LoadingStateCallback {
    fun onLoadingStateChanged(loading: Boolean)
}
