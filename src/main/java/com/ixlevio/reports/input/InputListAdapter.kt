/*
 * Shows input spans grouped by day in an expandable list: each group row is the day key with its
 * summed time on, and each child is one span's start, end and minutes. Group order follows the
 * map's key order, which update rebuilds before notifying the list.
 */
package com.ixlevio.reports.input

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.ixlevio.reports.VehicleReportFragment.Companion.formatTime

/** The input report's days, each with its time on, opening to the spans the input was on. */
class InputListAdapter(
    private val context: Context,
    private val inflater: LayoutInflater,
    private var dataMap: Map<String, List<InputData>>,
    @Suppress("UNUSED_PARAMETER") type: String
) : BaseExpandableListAdapter() {
    /**
     * A snapshot of the keys that maps positions to days; it must be rebuilt whenever dataMap
     * changes.
     */
    private var keys = dataMap.keys.toList()

    fun update(map: Map<String, List<InputData>>) {
        dataMap = map
        keys = map.keys.toList()
        notifyDataSetChanged()
    }

    override fun getGroupCount() = keys.size
    override fun getChildrenCount(groupPosition: Int) = getGroup(groupPosition).size
    /**
     * A key with no list gives an empty group instead of failing.
     */
    override fun getGroup(groupPosition: Int): List<InputData> = dataMap[keys[groupPosition]].orEmpty()
    override fun getChild(groupPosition: Int, childPosition: Int) = getGroup(groupPosition)[childPosition]
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
    /**
     * Ids are positions, so they shift when update changes the days.
     */
    override fun hasStableIds() = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View =
        row(convertView, parent, android.R.layout.simple_expandable_list_item_1).apply {
            // Durations are summed in seconds before rounding, so spans of 90 and 90 seconds give
            // 3 minutes, not 2.
            text = "${keys[groupPosition]}  ·  ${minutes(getGroup(groupPosition).sumOf { it.duration })}"
        }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View =
        row(convertView, parent, android.R.layout.simple_list_item_1).apply {
            val span = getChild(groupPosition, childPosition)
            text = "${formatTime(span.startTs)} - ${formatTime(span.endTs)}  ·  ${minutes(span.duration)}"
        }

    /**
     * Reuses the recycled view when one is given; both layouts used here have a TextView root,
     * which the cast needs.
     */
    private fun row(convertView: View?, parent: ViewGroup?, layout: Int) =
        (convertView ?: inflater.inflate(layout, parent, false)) as TextView

    /** A duration in seconds as whole minutes. */
    private fun minutes(seconds: Double) = context.getString(com.yamme1.R.string.input_minutes, (seconds / 60).toLong())
}
