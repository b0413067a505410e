package app.coordinate

import androidx.lifecycle.LifecycleOwner
import app.binding.FragmentVehicleHistoryBinding
import app.di.AppComponentHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.vehicle1.passbook.PassbookController
import events.DatePickerEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.DateRange
import vehicledetail.VehicleDetailEvent

/**
 * The history screen's bottom sheet: a range picked in its date picker (Host.HISTORY) clears the
 * map (onClear), loads the vehicle's route for that range and tells the screen through
 * VehicleDetailEvent("history_data_received", PolylineList) or ("history_data_not_received",
 * message), and fills the sheet's passbook (the history passbook, opened at the filter's tab).
 */
class HistorySheetController(
    private var vehicleId: Long,
    private val binding: FragmentVehicleHistoryBinding,
    private val lifecycleOwner: LifecycleOwner,
    filterString: String?,
    private val onClear: () -> Unit,
) {
    private val cardsHttpApiService = AppComponentHolder.getInstance().cardsHttpApiService()
    private val passbook = PassbookController(
        vehicleId, binding.historyPassbook, PassbookController.PassbookType.HISTORY, filterString
    ).also { lifecycleOwner.lifecycle.addObserver(it) }
    private var range: DateRange<Long, Long>? = null

    fun getBottomSheetBehavior(): BottomSheetBehavior<*> = BottomSheetBehavior.from(binding.historyBottomSheet)

    fun onStart() = registerEventBus(this)

    fun onStop() = unregisterEventBus(this)

    /** Shows another vehicle's history for the range already picked. */
    fun updateVehicle(newVehicleId: Long) {
        vehicleId = newVehicleId
        passbook.updateSource(newVehicleId, PassbookController.PassbookType.HISTORY)
        range?.let { load(it) }
    }

    /** Opens the passbook at the named tab (a deep link's filter). */
    fun applyFilter(filterString: String?) = passbook.setSelectedTab(filterString)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatePicked(event: DatePickerEvent) {
        if (event.host != DatePickerFragment.Host.HISTORY) return
        @Suppress("UNCHECKED_CAST")
        (event.`object` as? DateRange<Long, Long>)?.let { load(it) }
    }

    private fun load(picked: DateRange<Long, Long>) {
        range = picked
        onClear()
        passbook.load(picked.start, picked.end)
        cardsHttpApiService.getPolylines(vehicleId, picked.start, picked.end).observe(lifecycleOwner) { result ->
            val event = result.data?.let { VehicleDetailEvent("history_data_received", it) }
                ?: VehicleDetailEvent("history_data_not_received", result.error?.message)
            EventBus.getDefault().post(event)
        }
    }
}
