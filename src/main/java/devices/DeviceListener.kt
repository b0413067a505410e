/*
 * Callbacks an implementer receives when a device is assigned or unassigned, or when its progress
 * changes.
 */
package devices

import model.Device

interface DeviceListener {
    fun onDeviceAssigned(device: Device)
    fun onDeviceUnassigned(device: Device)
    fun onProgressChanged(deviceId: Int)
}
