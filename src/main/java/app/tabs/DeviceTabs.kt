package app.tabs

import com.ixlevio.common.model.ActionableTab
import com.yamme1.R
import extensions.getString
import model.DeviceCount

/** The device list's filter tabs: assigned and unassigned devices, with their counts. */
object DeviceTabs {
    fun getTabs(deviceCount: DeviceCount): List<ActionableTab> = listOf(
        ActionableTab().apply { id = 1; name = getString(R.string.assigned); count = deviceCount.assigned ?: 0 },
        ActionableTab().apply { id = 2; name = getString(R.string.unassigned); count = deviceCount.unassigned ?: 0 }
    )
}
