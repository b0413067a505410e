/*
 * Converts dp values and dimension and color strings into numbers. Dimensions are parsed by
 * stripping their unit suffix, and short hex colors are expanded before Color.parseColor.
 */
package app.svgpath

import android.content.Context
import android.graphics.Color

/**
 * Utility methods converting from one value to another.
 */
internal object ValueUtils {
    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Drops a 2-character unit, or 3 when the third-last character is 'd'. For example, "24dp"
     * gives 24 and "26dip" gives 26. Strings shorter than 3 characters throw.
     */
    fun parseDimension(value: String): Float {
        var scale = 2
        if (value[value.length - 3] == 'd') { // e.g. 26dip
            scale = 3
        }
        return value.substring(0, value.length - scale).toFloat()
    }

    /**
     * Accepts "#RRGGBB" and "#AARRGGBB" directly. "#abc" expands to "#aabbcc", and "#7" expands to
     * "#77777777". Any other length returns 0. Invalid hex makes Color.parseColor throw
     * IllegalArgumentException.
     */
    fun parseColor(value: String): Int {
        var value = value
        var parsedValue = 0
        if (value.length == 7 || value.length == 9) {
            parsedValue = Color.parseColor(value)
        } else if (value.length == 4) { // e.g. #RGB
            value = "#" + value[1] + value[1] + value[2] + value[2] + value[3] + value[3]
            parsedValue = Color.parseColor(value)
        } else if (value.length == 2) { // e.g. #N
            value = "#" + value[1] + value[1] + value[1] + value[1] + value[1] + value[1] + value[1] +
                    value[1]
            parsedValue = Color.parseColor(value)
        }
        return parsedValue
    }
}
