package chart

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.ixlevio.R
import graph.ChartEntry

/** One legend item of the fuel chart: the series' name and its colour swatch. */
class LegendModel(val chartName: String, val legendDrawable: Drawable)

/**
 * Builds the fuel chart: the fuel level as a line, refuels and possible thefts as dots, each in
 * its own colour, and the legend naming them.
 */
class ChartBuilder {

    private fun colors(context: Context) = listOf(
        ContextCompat.getColor(context, R.color.fuel_chart_level),
        ContextCompat.getColor(context, R.color.fuel_chart_refuel),
        ContextCompat.getColor(context, R.color.fuel_chart_theft),
    )

    fun buildLegend(context: Context): List<LegendModel> {
        val names = listOf(R.string.fuel_text, R.string.refuel, R.string.fuel_theft).map { context.getString(it) }
        return names.zip(colors(context)) { name, color ->
            LegendModel(name, GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
                setSize(24, 24)
            })
        }
    }

    /** Draws the series on the chart; timestamps keep each entry's exact time for its label. */
    fun buildChart(
        context: Context,
        fuelEntries: List<ChartEntry>,
        refuelEntries: List<ChartEntry>,
        fuelTheftEntries: List<ChartEntry>,
        timestamps: Map<ChartEntry, Long?>,
        chart: LineChart
    ) {
        val (fuelColor, refuelColor, theftColor) = colors(context)
        val sets = listOf(
            LineDataSet(fuelEntries, context.getString(R.string.fuel_text)).apply { setColor(fuelColor) },
            LineDataSet(refuelEntries, context.getString(R.string.refuel)).apply { setColor(refuelColor); setDrawLine(false) },
            LineDataSet(fuelTheftEntries, context.getString(R.string.fuel_theft)).apply { setColor(theftColor); setDrawLine(false) },
        )
        chart.setNoDataText(context.getString(R.string.data_not_available))
        chart.data = LineData(sets)
        chart.invalidate()
    }
}
