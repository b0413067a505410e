package utils

import java.util.Locale

/** Distances as the reports show them: one decimal place. */
object DistanceFormatter {
    fun format(distance: Double): String = String.format(Locale.getDefault(), "%.1f", distance)
}
