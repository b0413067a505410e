package com.ixlevio.landing.vehiclefragment.fragment

import listeners.AlertAdapterListener

/** Told whether the vehicle list is still empty (its loader shows until vehicles arrive). */
interface EmptyStateListener : AlertAdapterListener {
    fun onStateChanged(empty: Boolean)

    override fun showLoader(isLoading: Boolean) = onStateChanged(isLoading)
}
