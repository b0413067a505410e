/*
 * Drives the input report screen. A date picker event stores the chosen range and asks the
 * repository for a report, sending a number chosen by the report type string. The result comes
 * back on the event bus as a ReportEvent. A non-empty list is handed to DeferredTask, then posted
 * again as an internal InputBusEvent, and that event fills dataMap, the list adapter and the
 * chart. An empty list or a failure shows an error placeholder instead. Bus delivery only works
 * between resume and pause, so the controller must be added as an observer of a lifecycle.
 */
package com.ixlevio.reports.input

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.widget.AbsListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.FragmentInputReportBinding
import com.ixlevio.R
import app.di.AppComponentHolder
import extensions.hideView
import extensions.registerEventBus
import extensions.showView
import extensions.unregisterEventBus
import events.DatePickerEvent
import javax.inject.Inject
import util.DeferredTask
import chart.ChartsBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.DateRange
import reports4.ReportRepository
import events.ReportEvent

/**
 * The type string picks the numeric report kind sent with each request and is also given to the
 * list adapter.
 */
class InputReportFragmentController(
        private val type: String,
        val binding: FragmentInputReportBinding,
        private val inflater: LayoutInflater,
        private val entityId: Long
) : AnalyticsTracker(binding), LifecycleObserver {
    @Inject
    lateinit var inputReportUtil: InputReportUtil
    @Inject
    lateinit var httpReportRequest: ReportRepository
    @Inject
    lateinit var chartsBuilder: ChartsBuilder

    private var context: Context = binding.root.context
    /**
     * startTime and endTime keep the last requested range so that pull-to-refresh can repeat it;
     * both stay 0 until the first request.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var adapter: InputListAdapter? = null

    init {
        // Injection runs before anything else because the lateinit fields below are used by later
        // requests and chart building.
        AppComponentHolder.getInstance().appComponent.inject(this)
        initViews(binding.root)
        // The no-internet placeholder stays up until a report result or an error replaces it.
        placeholder.show(
                context.getString(R.string.no_internet),
                context.getString(R.string.vehicle_report_display),
                context.getString(R.string.connect_internet_to_view)
        )
        resetDateRange()
        // Pull-to-refresh is only enabled while the list is scrolled to its top.
        binding.partialInputReport.inputReportExpandLv.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(listView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
                                  totalItemCount: Int) {
                // With no children the top counts as 0, so refresh stays on; once the list
                // scrolls, the first child's top goes negative, e.g. -40, and refresh turns off.
                val topRowVerticalPosition = if (listView.childCount == 0) 0 else binding.partialInputReport.inputReportExpandLv.getChildAt(0)?.top
                topRowVerticalPosition?.let { refreshLayout.isEnabled = topRowVerticalPosition >= 0 }
            }
        })
    }

    override fun onRefresh() {
        // Repeats the last stored range; before any date event this asks for the range 0 to 0.
        requestReport(type, startTime, endTime)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getInputReport(reportEventBus: ReportEvent) {
        // Only these two messages are handled; any other message, an object that is not an
        // InputRequestResponse, or a null data list does nothing.
        if (reportEventBus.message == "input_report_received") {
            (reportEventBus.`object` as? InputRequestResponse)?.let {
                it.inputRequestResponseDataList?.let {
                    if (it.isNotEmpty()) {
                        // A non-empty list reaches the screen only after postInputEvent sends it
                        // back through the bus to onEventMainThread.
                        DeferredTask { postInputEvent(it) }
                    } else {
                        // The adapter is cleared first so that no rows from an earlier range
                        // remain behind the error.
                        adapter?.update(HashMap())
                        showError(
                                context.getString(R.string.no_data_avl),
                                context.getString(R.string.vehicle_report_display),
                                context.getString(R.string.pull_to_refresh)
                        )
                    }
                }
            }
        } else if (reportEventBus.message == "input_report_failed") {
            showError(
                    context.getString(R.string.some_err_occ),
                    context.getString(R.string.vehicle_report_display),
                    context.getString(R.string.pull_to_refresh)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        (datePickerBus.`object` as? DateRange<*, *>)?.let {
            // Both ends of the range are cast to Long, so any other element type throws
            // ClassCastException.
            val startTs = it.start as Long
            val endTs = it.end as Long
            resetDateRange()
            requestReport(type, startTs, endTs)
        }
    }

    private fun showInputData(list: List<InputData>?) {
        if (list == null || list.isEmpty()) {
            placeholder.show(
                    context.getString(R.string.no_data_avl),
                    context.getString(R.string.vehicle_report_display),
                    ""
            )
            placeholder.hide()
            binding.partialInputReport.inputReportExpandLv.hideView()
        } else {
            populateAdapters(list)
            updateChart()
            setChart(binding.partialInputReport.inputReportChart)
            updateChartVisibility()
            binding.partialInputReport.inputReportExpandLv.showView()
            showList()
        }
    }

    private fun populateAdapters(list: List<InputData>) {
        // Each new list rebuilds dataMap, copies its keys in map order into keys, and starts
        // indexArray empty before refreshSelection, so no selection carries over from an earlier
        // list.
        dataMap = inputReportUtil.buildInputMap(list)
        keys = ArrayList(dataMap.keys)
        indexArray = SparseIntArray()
        refreshSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(inputEventBus: InputBusEvent) {
        if (inputEventBus.message == "internal_bus") {
            // The cast is unchecked; any message other than internal_bus is ignored.
            showInputData(inputEventBus.`object` as List<InputData>?)
        }
    }


    private fun requestReport(type: String, start: Long, end: Long) {
        // The range is stored before the fetch so that a later refresh repeats this exact range.
        setTimeRange(start, end)
        // Numeric input type sent with the report request.
        val reportType = when (type) {
            "engine_report" -> {
                1
            }
            "compressor_report" -> {
                3
            }
            "ac_report" -> {
                4
            }
            "door_report" -> {
                5
            }
            "drum_report" -> {
                6
            }
            else -> {
                0
            }
        }
        // For example, ac_report sends 4, and any name not listed sends 0.
        httpReportRequest.fetchInputReport(entityId, reportType, start, end)
    }

    private fun postInputEvent(list: List<InputData>) {
        if (list.isNotEmpty()) {
            // Posting only happens for a non-empty list; an empty one is dropped here without an
            // event.
            dataMap = inputReportUtil.buildInputMap(list)
            EventBus.getDefault().post(InputBusEvent("internal_bus", list))
        }
    }

    private fun updateChart() {
        if (adapter != null) {
            // Reuses the adapter once it exists; the first call creates it and attaches it to the
            // list view.
            adapter!!.update(dataMap)
        } else {
            adapter =
                    InputListAdapter(context, inflater, dataMap, type)
            binding.partialInputReport.inputReportExpandLv.setAdapter(adapter)
        }
        // The chart is built from the same dataMap as the list, so the two always show the same
        // data.
        chartsBuilder.build(context, binding.partialInputReport.inputReportChart, dataMap, this.chartType, this)
    }

    private fun showList() {
        placeholder.clear()
        binding.partialInputReport.inputReportExpandLv.showView()
    }

    private fun showError(heading: String, title: String, subtitle: String) {
        placeholder.show(
                heading,
                title,
                subtitle
        )
        placeholder.hide()
        binding.partialInputReport.inputReportExpandLv.hideView()
        updateChartVisibility()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerBus() {
        // Events posted while this controller is paused are not delivered to it.
        registerEventBus(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterBus() {
        unregisterEventBus(this)
    }

    private fun setTimeRange(sTime: Long, eTime: Long) {
        startTime = sTime
        endTime = eTime
    }
}
