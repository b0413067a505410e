package util

import com.yamme1.R

/** The extra line spacing that goes with a text style. */
object TypographyUtils {

    /** The dimen of the spacing added between lines of text in this style. */
    @JvmStatic
    fun getLineSpacingDimenRes(textStyleRes: Int): Int = when (textStyleRes) {
        R.style.v3SmallTextSemiBold12sp4sp -> R.dimen.dimen_04_dp
        else -> R.dimen.dimen_00_dp
    }
}
