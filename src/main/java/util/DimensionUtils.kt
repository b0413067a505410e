package util

import com.ixlevio.common.application.LocoApplication

/** Sizes in dp as pixels of this screen. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * LocoApplication.getAppContext().resources.displayMetrics.density).toInt()
}
