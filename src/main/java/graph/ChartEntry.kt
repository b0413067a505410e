package graph

import com.github.mikephil.charting.data.Entry

/** A point of the fuel chart (x: epoch seconds, y: fuel level) and the series it belongs to. */
class ChartEntry(x: Float, y: Float, val label: String) : Entry(x, y)
