package callbacks

import listing.LoadingStateCallback

/** Told by the vehicle list's adapter whether its rows are empty while it loads them. */
interface AlertAdapterListener : LoadingStateCallback {
    fun onEmpty(isEmpty: Boolean)

    override fun onLoadingStateChanged(loading: Boolean) = onEmpty(loading)
}
