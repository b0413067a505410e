package com.ixlevio.reports.input

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.FragmentInputReportBinding
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.yamme1.R
import java.util.concurrent.TimeUnit

/**
 * The base of a report's controller: the placeholder shown in place of the report, pull to
 * refresh, the report's days (dataMap, in the order of keys) and its chart, whose tapped day
 * opens in the list.
 */
abstract class AnalyticsTracker(binding: FragmentInputReportBinding) :
    SwipeRefreshLayout.OnRefreshListener, OnChartValueSelectedListener {

    private val listView = binding.partialInputReport.inputReportExpandLv
    private var chart: View? = null

    protected lateinit var placeholder: Placeholder
    protected lateinit var refreshLayout: SwipeRefreshLayout

    /** The report's spans by day. */
    protected var dataMap: Map<String, List<InputData>> = emptyMap()
    protected var keys: List<String> = emptyList()

    /** The list group of each point of the chart (its x). */
    protected var indexArray = SparseIntArray()

    /** The unit the chart counts the time on in. */
    protected var chartType: TimeUnit = TimeUnit.HOURS

    protected fun initViews(root: View) {
        refreshLayout = root.findViewById(R.id.input_report_refresh)
        refreshLayout.setOnRefreshListener(this)
        placeholder = Placeholder(root.findViewById(R.id.input_report_placeholder), refreshLayout)
    }

    /** A new range: the last range's days go. */
    protected fun resetDateRange() {
        dataMap = emptyMap()
        keys = emptyList()
        indexArray = SparseIntArray()
    }

    protected fun setChart(chart: View) {
        this.chart = chart
    }

    /** The chart shows while there are days to draw. */
    protected fun updateChartVisibility() {
        chart?.visibility = if (dataMap.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Closes the days opened before and points each point of the chart (one a day, in keys' order) at its day. */
    protected fun refreshSelection() {
        for (group in 0 until (listView.expandableListAdapter?.groupCount ?: 0)) listView.collapseGroup(group)
        keys.indices.forEach { indexArray.put(it, it) }
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        val group = indexArray.get(e.x.toInt(), -1)
        if (group >= 0) {
            listView.expandGroup(group)
            listView.setSelectedGroup(group)
        }
    }

    override fun onNothingSelected() = Unit

    /** A heading, a title and a subtitle in place of the report. */
    class Placeholder(private val view: View, private val refreshLayout: SwipeRefreshLayout) {
        fun show(heading: String, title: String, subtitle: String) {
            view.findViewById<TextView>(R.id.title_text).text = heading
            view.findViewById<TextView>(R.id.message_text).text = title
            view.findViewById<TextView>(R.id.action_text).text = subtitle
            view.visibility = View.VISIBLE
        }

        /** The message stays; the refresh's loader stops. */
        fun hide() {
            refreshLayout.isRefreshing = false
        }

        /** The report shows: the message goes and the refresh's loader stops. */
        fun clear() {
            view.visibility = View.GONE
            refreshLayout.isRefreshing = false
        }
    }
}
