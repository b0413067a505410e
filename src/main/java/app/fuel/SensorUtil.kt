/*
 * Supplies click handlers, icons and display text for fuel sensors, and runs the flow for entering
 * tank capacity. A click on a summarized sensor with no pending configuration opens its details. A
 * sensor with pending configuration either shows a support toast, when a road fuel entry is
 * present, or opens the capacity dialog. Submitting that dialog builds a FuelCapacityRequest and
 * shows a confirm dialog. Its listener sends the request through SensorsRepository.addFuelCapacity
 * on confirm or reopens the capacity dialog on cancel, so the same arguments and callback pass
 * through every step.
 */
package app.fuel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.sensor.SensorsRepository
import com.google.gson.Gson
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.sensor.model.FuelCapacityRequest
import com.ixlevio.sensor.model.FuelCapacityResponse
import com.ixlevio.sensor.model.SensorData
import com.yamme1.R
import util.ToastUtils.showToast
import extensions.capitalizeFirst
import extensions.getString
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.ActivityNavigator
import org.json.JSONObject

object SensorUtil {

    private fun openSensorDetails(
        openNavigator: ActivityNavigator,
        context: Context,
        sensorId: Long?,
        data: SensorData,
        view: View
    ) {
        // Only the uuid is taken from the sensor data; the sensorId passed alongside it may be
        // null.
        openNavigator.openSensorDetails(context, sensorId, data.uuid)
    }

    private fun handleFuelClick(
        data: SensorData,
        sensorId: Long?,
        context: Context,
        fragmentManager: FragmentManager?,
        sensorsRepository: SensorsRepository,
        view: View
    ) {
        // This check runs before the sensorId check, so a sensor with a road fuel configuration
        // entry only ever gets the support toast, even when its id is known.
        val roadFuelUnavailableBanner =
            data.configurationRequired.any { it.type == FuelDataSource.FUEL_ROAD.value }
        if (roadFuelUnavailableBanner) {
            val message =
                getString(R.string.please_contact_support_team).format()
            showToast(message)
            return
        }
        // With a null sensorId the click does nothing further.
        sensorId?.let {
            showAddCapacityDialog(
                context,
                it,
                data,
                fragmentManager,
                sensorsRepository,
                "source_obd_sensors"
            ) { success, message, _ ->
                // Toasts are shown on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    // The response argument is ignored; only the success flag and the repository's
                    // message decide which toast appears.
                    if (success) {
                        val successMessage =
                            getString(R.string.fuel_capacity_success_message).format()
                        showToast(successMessage)
                    } else {
                        showToast(message)
                    }
                }
            }
        }
    }

    /**
     * Shows a confirmation dialog with yes/cancel before adding capacity.
     * [request] carries the sensor id and the capacities entered in the capacity dialog.
     * On confirm: calls [SensorsRepository.addFuelCapacity]. On cancel: reopens the capacity dialog.
     */
    private fun showCapacityConfirm(
        context: Context,
        sensorId: Long,
        data: SensorData?,
        request: FuelCapacityRequest,
        source: String,
        sensorsRepository: SensorsRepository,
        fragmentManager: FragmentManager?,
        callback: (Success: Boolean, Message: String?, FuelCapacityResponse?) -> Unit
    ) {
        // The title is passed as an empty string, so the dialog shows only this message and the
        // yes and cancel buttons.
        val message = context.getString(R.string.fuel_capacity_confirm)
        val yes = context.getString(R.string.yes_text)
        val cancel = context.getString(R.string.cancel_text).capitalizeFirst()
        // The listener captures every argument so that onCancel can rebuild the capacity dialog
        // with the same sensor, source and callback.
        ConfirmDialog(
            context = context,
            title = "",
            message = message,
            confirmButtonText = yes,
            cancelButtonText = cancel,
            confirmListener = CapacityDialogListener(
                context,
                sensorId,
                data,
                fragmentManager,
                sensorsRepository,
                source,
                callback,
                request
            ),
            false
        )
    }

    /**
     * Click handling for a fuel sensor.
     * Opens the sensor details when the sensor is summarized, otherwise asks for the required configuration.
     */
    fun getFuelClickListener(
        context: Context,
        data: SensorData?,
        sensorId: Long?,
        fragmentManager: FragmentManager?,
        sensorsRepository: SensorsRepository,
        activityNavigator: ActivityNavigator
    ): View.OnClickListener? {
        // The conditions match getFuelIcon, so the icon and the click action agree. isSummarized
        // true with an empty or null configurationRequired opens details. A non-empty list goes to
        // handleFuelClick whatever isSummarized is. isSummarized false or null with no pending
        // configuration yields no listener.
        return when {
            // Summarized sensor without required configuration
            data != null && data.isSummarized == true && data.configurationRequired.isNullOrEmpty() -> {
                View.OnClickListener { view ->
                    openSensorDetails(activityNavigator, context, sensorId, data, view)
                }
            }

            // Configuration required
            data != null && !data.configurationRequired.isNullOrEmpty() -> {
                View.OnClickListener { view ->
                    handleFuelClick(data, sensorId, context, fragmentManager, sensorsRepository, view)
                }
            }

            else -> null
        }
    }

    /**
     * Icon resolution for a fuel sensor.
     * Decides between the statistics icon and the red caution icon.
     */
    fun getFuelIcon(data: SensorData?): Drawable? {
        // Uses the application context so callers need not pass one; returns null, meaning no
        // icon, in the same case where getFuelClickListener returns no listener.
        return when {
            data != null && data.isSummarized == true && data.configurationRequired.isNullOrEmpty() -> {
                ContextCompat.getDrawable(
                    LocoApplication.getInstance().applicationContext,
                    R.drawable.ic_fuel_statistics
                )
            }

            data != null && !data.configurationRequired.isNullOrEmpty() -> {
                ContextCompat.getDrawable(
                    LocoApplication.getInstance().applicationContext,
                    R.drawable.ic_caution_red
                )
            }

            else -> null
        }
    }

    /**
     * Display text for a sensor value.
     */
    fun getFuelDisplayText(data: SensorData?): String? {
        if (data == null) return null

        // Only the entry whose key is "fuel" uses the percentage format; parseSensors sets
        // sensorId from the JSON key.
        return if (data.sensorId == "fuel") {
            val value = data.value
            val percent = data.valuePercentage
            // Value 40 with percentage 60 gives the three-argument format with 40, the unit and
            // 60. A null percentage falls back to value and unit even when the value is null. A
            // null value with a percentage present gives null.
            when {
                value != null && percent != null -> {
                    getString(R.string.fuel_sensor_value_format).format(value, data.unit, percent)
                }

                data.valuePercentage == null -> {
                    getString(R.string.str_s_str).format(data.value, data.unit)
                }

                else -> null
            }
        } else {
            // Every other sensor shows value and unit, and any percentage is ignored.
            getString(R.string.str_s_str).format(data.value, data.unit)
        }
    }

    /**
     * Parses sensor JSON into a list of SensorData objects.
     * Entries without a description or a sensor name are skipped.
     */
    fun parseSensors(jsonObj: JSONObject): List<SensorData> {
        // Each top-level key is a sensor id. Its value is turned back into a JSON string and
        // parsed with Gson, and the key is then written into sensorId. Entries that Gson parses to
        // null are dropped before the description and name filter runs.
        val gson = Gson()
        return jsonObj.keys().asSequence()
            .mapNotNull { sensorId ->
                val json = jsonObj.get(sensorId).toString()
                gson.fromJson(json, SensorData::class.java)
                    ?.apply { this.sensorId = sensorId }
            }
            .filter { !it.description.isNullOrBlank() && !it.sensorName.isNullOrBlank() }
            .toList()
    }

    /**
     * Opens the Add Capacity dialog when a fragment manager is available; on submit shows the confirm dialog.
     * The callback is passed on to [SensorsRepository.addFuelCapacity].
     */
    fun showAddCapacityDialog(
        context: Context,
        sensorId: Long,
        data: SensorData?,
        fragmentManager: FragmentManager?,
        sensorsRepository: SensorsRepository,
        source: String,
        addCapacityCallback: (Success: Boolean, Message: String?, FuelCapacityResponse?) -> Unit
    ) {
        // Without a fragment manager no dialog appears and the callback is never invoked.
        fragmentManager?.let {
            // The id reported by the dialog, not the outer sensorId, is used for both the request
            // and the confirm step.
            FuelCapacityDialog(sensorId, data) { id, capacityList ->
                val request = FuelCapacityRequest(id, capacityList)
                showCapacityConfirm(
                    context = context,
                    sensorId = id,
                    data = data,
                    request = request,
                    source = source,
                    sensorsRepository = sensorsRepository,
                    fragmentManager = it,
                    callback = addCapacityCallback
                )
            }.show(fragmentManager, "add_fuel_capacity_dialog_tag")
        }
    }

    /**
     * Holds the whole dialog context between the confirm dialog and the repository call; request
     * is public while the rest is private.
     */
    class CapacityDialogListener(
        private val context: Context,
        private val sensorId: Long,
        private val data: SensorData?,
        private val fragmentManager: FragmentManager?,
        private val sensorsRepository: SensorsRepository,
        private val source: String,
        private val callback: (Boolean, String?, FuelCapacityResponse?) -> Unit,
        val request: FuelCapacityRequest
    ) : ConfirmListener {
        override fun onConfirm() {
            // When data is null, confirming does nothing and the callback never fires.
            data?.let {
                sensorsRepository.addFuelCapacity(
                    it,
                    request,
                    source, callback
                )
            }
        }

        /**
         * Cancel reopens the capacity dialog with the original arguments. The entered request is
         * not passed back, so the new dialog is built only from sensorId and data.
         */
        override fun onCancel() {
            showAddCapacityDialog(
                context = context,
                sensorId = sensorId,
                data = data,
                fragmentManager = fragmentManager,
                sensorsRepository = sensorsRepository,
                source = source,
                addCapacityCallback = callback
            )
        }
    }
}
