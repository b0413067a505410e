/*
 * Turns each day's input spans into one chart point, then sets the resulting line on the given
 * chart together with the selection listener.
 */
package chart

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.ixlevio.R
import com.ixlevio.reports.input.InputData
import java.util.concurrent.TimeUnit

/** Draws an input report's chart: the time the input was on each day, one point a day in the map's order. */
class ChartsBuilder {
    fun build(
        context: Context,
        chart: LineChart,
        dataMap: Map<String, List<InputData>>,
        unit: TimeUnit,
        listener: OnChartValueSelectedListener
    ) {
        // The x value is the day's position in the map's iteration order, not its key. The y value
        // is the day's summed duration divided by the seconds in one unit. For example, spans of
        // 1800 and 5400 with TimeUnit.HOURS give 7200 / 3600 = 2.
        val entries = dataMap.values.mapIndexed { day, spans ->
            Entry(day.toFloat(), (spans.sumOf { it.duration } / unit.toSeconds(1)).toFloat())
        }
        val set = LineDataSet(entries, context.getString(R.string.input_time_on)).apply {
            setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
        chart.setNoDataText(context.getString(R.string.data_not_available))
        chart.data = LineData(listOf(set))
        chart.setOnChartValueSelectedListener(listener)
        // invalidate makes the chart redraw with the new data.
        chart.invalidate()
    }
}
