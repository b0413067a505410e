/*
 * Lists the vehicles due for renewal as check boxes, all checked at first, and keeps the parent
 * dialog's proceed button enabled exactly while at least one box is checked. Each list from the
 * view model rebuilds the views and the id-to-box map, and the parent reads the choice through
 * getSelectedVehicleIds.
 */
package app.renewal.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.renewal.callbacks.RenewalInterface
import com.yamme1.R
import vehicle.renewal.AllVehicleRenewFragmentViewModel

/**
 * The vehicles due for renewal (expired first, then those expiring soon), each with a check box,
 * all checked at first; the request can go on while one is checked.
 */
class AllVehiclesRenewalFragment : Fragment() {
    private val viewModel: AllVehicleRenewFragmentViewModel by viewModels()
    /**
     * The parent fragment must implement RenewalInterface, or the first use throws
     * ClassCastException.
     */
    private val renewalInterface: RenewalInterface by lazy { parentFragment as RenewalInterface }
    /**
     * The insertion order keeps the selected ids in display order.
     */
    private val boxes = LinkedHashMap<Long, CheckBox>()

    companion object {
        fun create() = AllVehiclesRenewalFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renewalInterface.setTitle(getString(R.string.request_for_renewal))
        // Proceed stays off until a list arrives; if the view model gives null, nothing is
        // observed and it stays off.
        renewalInterface.setProceedEnabled(false)
        viewModel.fetchAllExpiredExpiringVehicles()?.observe(viewLifecycleOwner) { vehicles ->
            val list = view as LinearLayout
            // Clearing both the views and the map keeps boxes from an earlier emission out of the
            // selection.
            list.removeAllViews()
            boxes.clear()
            // With no vehicles only the message is shown, and proceed stays disabled.
            if (vehicles.isEmpty()) {
                list.addView(TextView(requireContext()).apply { setText(R.string.renewal_no_due_vehicles) })
            }
            vehicles.forEach { vehicle ->
                val label = if (vehicle.isExpired) R.string.renewal_expired_label else R.string.renewal_expiring_label
                val box = CheckBox(requireContext()).apply {
                    text = getString(label, vehicle.vehicleNumber)
                    isChecked = true
                    // Any toggle re-checks the selection, so unchecking the last checked box
                    // disables proceed.
                    setOnCheckedChangeListener { _, _ -> renewalInterface.setProceedEnabled(getSelectedVehicleIds().isNotEmpty()) }
                }
                boxes[vehicle.vehicleId] = box
                list.addView(box)
            }
            // Every box starts checked, so proceed is enabled exactly when the list has a vehicle.
            renewalInterface.setProceedEnabled(getSelectedVehicleIds().isNotEmpty())
        }
    }

    fun getSelectedVehicleIds(): List<Long> = boxes.filterValues { it.isChecked }.keys.toList()
}
