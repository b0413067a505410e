package util

import java.text.DecimalFormat

/** Numbers as the reports show them. */
object NumberFormatter {
    /** At most two decimals, without trailing zeros, e.g. 42.5 or 7. */
    fun formatDecimal(value: Double): String = DecimalFormat("0.##").format(value)
}
