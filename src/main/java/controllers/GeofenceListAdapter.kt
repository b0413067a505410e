/*
 * Keeps a RecyclerView of geofences in step with GeofencePresenter. The rows start from
 * presenter.shown(), and a tap is passed to presenter.select. Each LIST_UPDATED event on the event
 * bus replaces the rows and marks the selected one again. release drops the event bus subscription
 * made at construction.
 */
package controllers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.geofence.ui.GeofenceAdapter
import app.listener.OnItemSelectedListener
import com.ixlevio.user.geofence.model.Geofence
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenter.GeofenceEvent
import presenter.GeofencePresenter

/** The geofence list: shows the presenter's geofences and tells it the one picked. */
class GeofenceListAdapter(
    recyclerView: RecyclerView,
    context: Context,
    private val presenter: GeofencePresenter,
) {
    /**
     * The starting rows are a mutable copy of presenter.shown(), because onGeofenceEvent later
     * clears and refills this same list.
     */
    private val adapter = GeofenceAdapter(presenter.shown().toMutableList(), object : OnItemSelectedListener<Geofence> {
        override fun onItemSelected(item: Geofence, position: Int) = presenter.select(item)
    })

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        registerEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvent(event: GeofenceEvent) {
        if (event.message != GeofenceEvent.LIST_UPDATED) return
        @Suppress("UNCHECKED_CAST")
        val geofences = event.data as List<Geofence>
        adapter.vehicleLocations.clear()
        adapter.vehicleLocations.addAll(geofences)
        // indexOf gives -1 when presenter.selected is null or is not among the new rows.
        adapter.selectedPosition = geofences.indexOf(presenter.selected)
        adapter.notifyDataSetChanged()
    }

    fun release() = unregisterEventBus(this)
}
