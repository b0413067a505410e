/*
 * Hosts one input report for the vehicle id and report type read from the fragment's arguments.
 * onCreateView wraps the view binding in an InputReportFragmentController. onViewCreated adds that
 * controller as an observer of the view lifecycle and tells the child date picker it serves input
 * reports. On the first resume it makes the picker select and dispatch entry 0, so the controller
 * gets its first range. The controller reference is cleared in onDestroyView, so it lives only as
 * long as the view.
 */
package com.ixlevio.reports.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.FragmentInputReportBinding
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.reports.VehicleReportFragment.Companion.VEHICLE_ID
import com.ixlevio.reports.VehicleReportFragment.Companion.forVehicle
import com.yamme1.R

/**
 * A vehicle's input report (ignition, compressor, AC, door, drum): the spans the input was on over
 * the range picked, shown by its InputReportFragmentController.
 */
class SensorReportFragment : Fragment() {
    private var controller: InputReportFragmentController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInputReportBinding.inflate(inflater, container, false)
        // A missing report type becomes an empty string through orEmpty, and a missing vehicle id
        // reads as 0 from getLong.
        controller = InputReportFragmentController(
            requireArguments().getString(REPORT_TYPE).orEmpty(), binding, inflater, requireArguments().getLong(VEHICLE_ID)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion holds because onCreateView always sets the controller before
        // onViewCreated runs for the same view.
        viewLifecycleOwner.lifecycle.addObserver(controller!!)
        val picker = childFragmentManager.findFragmentById(R.id.date_time_picker) as DatePickerFragment
        picker.setHost(DatePickerFragment.Host.INPUT_REPORTS)
        // The controller takes the picker's ranges while resumed: once it is, the range the
        // picker shows (today) is asked for.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The observer removes itself before dispatching, so the range is pushed once
                    // per view rather than on every later resume.
                    source.lifecycle.removeObserver(this)
                    picker.selectAndDispatch(0)
                }
            }
        })
    }

    override fun onDestroyView() {
        controller = null
        super.onDestroyView()
    }

    companion object {
        private const val REPORT_TYPE = "report_type"

        fun newInstance(reportType: String, vehicleId: Long) =
            SensorReportFragment().forVehicle(vehicleId, Bundle().apply { putString(REPORT_TYPE, reportType) })
    }
}
