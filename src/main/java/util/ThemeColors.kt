package util

import androidx.core.content.ContextCompat
import com.ixlevio.common.application.LocoApplication
import com.yamme1.R

/** The app's theme colours, for views coloured in code. */
object ThemeColors {

    @JvmStatic
    fun getPrimaryColor(): Int = ContextCompat.getColor(LocoApplication.getAppContext(), R.color.colorPrimary)

    /** The colour of the app's theme (its primary colour), for accents drawn in code. */
    @JvmStatic
    fun getThemeColor(): Int = getPrimaryColor()
}
