/*
 * Screen that lists OBD fuel report rows for one vehicle, filtered by a date range and an
 * interval. The view model is built for the vehicle id in the arguments and supplies LiveData of
 * Resource results. dataObserver hides the progress bar and shows either the list or an error
 * panel. Date picks arrive over the event bus while the screen is resumed. Spinner picks and
 * pull-to-refresh call into the view model, and date and spinner picks also show the progress bar.
 * dataObserver is attached to a data LiveData only when that LiveData has no observers yet.
 */
package app.reports.obd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentObdFuelReportBinding
import base.BaseFragment
import events.DatePickerEvent
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import com.ixlevio.reports.obd_fuel.viewmodel.OBDFuelReportViewModel
import com.yamme1.R
import app.data.Resource
import extensions.gone
import extensions.registerEventBus
import extensions.unregisterEventBus
import extensions.visible
import callback.DateRange
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import interval.IntervalSpinnerAdapter
import viewmodel.VehicleViewModelFactory

class ObdReportFragment : BaseFragment() {

    private val viewModel: OBDFuelReportViewModel by viewModels {
        // A missing id reads as 0, which is what newInstance leaves when it is given null.
        VehicleViewModelFactory(requireArguments().getLong(VEHICLE_ID_KEY, 0L))
    }

    private var adapter: ObdReportAdapter? = null

    /**
     * Created once and shared by both places that attach to the data LiveData.
     */
    private val dataObserver by lazy {
        Observer<Resource<List<OBDReportResponse>>> {
            hideLoading()
            val result = it.data
            // Only null data counts as a failure; an empty list still shows the list view, just
            // with no rows.
            if (result != null) {
                binding.listDataView.noDataLayout.noDataLayout.gone()
                binding.listDataView.obdReportReyclerview.visible()
                updateList(result)
            } else {
                showEmptyMessage()
                binding.listDataView.obdReportReyclerview.gone()
                binding.listDataView.noDataLayout.noDataLayout.visible()
            }
        }
    }

    private fun showEmptyMessage() {
        binding.listDataView.noDataLayout.titleText.text = requireContext().getString(R.string.some_err_occ)
        binding.listDataView.noDataLayout.messageText.text = requireContext().getString(R.string.obd_report_display)
        binding.listDataView.noDataLayout.actionText.text = requireContext().getString(R.string.pull_to_refresh)
    }

    lateinit var binding: FragmentObdFuelReportBinding

    private fun observeInitRequests() {
        val initRequestLiveData = viewModel.initRequestLiveData
        // The Boolean value is ignored. Each change fetches the data LiveData from the view model
        // again and attaches dataObserver if nothing observes it yet.
        val observer = Observer<Boolean> {
            viewModel.initRequestData()?.let { data ->
                if (!data.hasObservers()) {
                    data.observe(viewLifecycleOwner, dataObserver)
                }
            }
        }
        // Attached at most once; if an observer already exists, this call adds none.
        if (!initRequestLiveData.hasObservers()) {
            initRequestLiveData.observe(viewLifecycleOwner, observer)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        // A null payload is ignored, and the progress bar is not shown.
        val range: DateRange<Long, Long>? = datePickerBus.getObject() as DateRange<Long, Long>?
        range?.let {
            val startTs = it.start
            val endTs = it.end
            showLoading()
            viewModel.updateStartEndTime(startTs, endTs)
        }
    }

    companion object {
        private const val VEHICLE_ID_KEY = "vehicle_id"

        fun newInstance(vehicleId: Long?): ObdReportFragment {
            val fragment = ObdReportFragment()
            val args = Bundle()
            // A null id leaves the key absent, so the view model factory receives 0.
            vehicleId?.let { args.putLong(VEHICLE_ID_KEY, vehicleId) }
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getScreenName() = "reports_obd_fuel_report"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentObdFuelReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Subscribed only between onResume and onPause, so date picks made while paused are not
        // delivered here.
        unregisterEventBus(this)
    }

    override fun onResume() {
        super.onResume()
        registerEventBus(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.date_time_picker) as DatePickerFragment).setHost(
            DatePickerFragment.Host.HOURLY_REPORTS
        )
        observeInitRequests()
        binding.filterView.intervalSpinner.adapter =
            IntervalSpinnerAdapter(requireContext(), viewModel.intervalList)
        // Preselects index 3, so intervalList needs at least four entries.
        binding.filterView.intervalSpinner.setSelection(3)
        binding.filterView.intervalSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                showLoading()
                // Only the end value of the chosen interval entry is passed to the view model.
                viewModel.updateInterval(viewModel.intervalList[position].end)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        binding.listDataView.swipeContainer.setOnRefreshListener {
            // No showLoading here; the swipe indicator stays on until dataObserver calls
            // hideLoading.
            viewModel.onRefresh()
        }
        // Same guarded attach step as in observeInitRequests, so a LiveData that already has an
        // observer gets no second one.
        viewModel.initRequestData()?.let { data ->
            if (!data.hasObservers()) {
                data.observe(viewLifecycleOwner, dataObserver)
            }
        }
    }

    /**
     * Hides the swipe container while loading; hideLoading reverses both views and stops the
     * refresh indicator.
     */
    fun showLoading() {
        binding.listDataView.progressBar.visible()
        binding.listDataView.swipeContainer.gone()
    }

    fun hideLoading() {
        binding.listDataView.swipeContainer.visible()
        binding.listDataView.swipeContainer.isRefreshing = false
        binding.listDataView.progressBar.gone()
    }

    fun updateList(response: List<OBDReportResponse>) {
        // The adapter and layout manager are set up on the first result only, and later results go
        // through setData.
        if (adapter != null) {
            adapter?.setData(response)
        } else {
            adapter = ObdReportAdapter(response)
            binding.listDataView.obdReportReyclerview.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                // Qualified because inside apply, a bare adapter would name the RecyclerView's own
                // property.
                adapter = this@ObdReportFragment.adapter
            }
        }
    }
}
