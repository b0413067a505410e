package com.ixlevio.documents

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yamme1.R

/**
 * The vehicle detail's documents tab pulled to refresh: a pull reloads the vehicle's documents,
 * and refresh() ends the pull once they are loaded.
 */
class VehicleDocumentFragmentController(view: View?, private val reload: () -> Unit) : LifecycleObserver {

    private val refreshLayout: SwipeRefreshLayout? = view?.findViewById(R.id.vehicle_document_refresh)

    init {
        refreshLayout?.setOnRefreshListener { reload() }
    }

    /** The documents are loaded: the pull's spinner stops. */
    fun refresh() {
        refreshLayout?.isRefreshing = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        refreshLayout?.setOnRefreshListener(null)
    }
}
