package controllers

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenter.GeofenceEvent

/** The sheet holding the geofence list: it drops to its peek height when a geofence is picked. */
class GeofenceBottomSheet(sheet: View) {
    private val behavior = BottomSheetBehavior.from(sheet)

    init {
        registerEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvent(event: GeofenceEvent) {
        if (event.message == GeofenceEvent.SELECTED) behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun release() = unregisterEventBus(this)
}
