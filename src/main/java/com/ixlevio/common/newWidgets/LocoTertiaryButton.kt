/*
 * Styles a compact text button with centred, non-capitalised small semibold text in the theme's
 * primary color, 12 dp by 8 dp padding, and a background picked by the new UI flag. The class is
 * open, and a subclass's init block runs after this one, so it can add to or override this
 * styling.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ixlevio.R
import util.FeatureFlags
import util.ThemeColors

open class LocoTertiaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        isAllCaps = false
        gravity = Gravity.CENTER
        TextViewCompat.setTextAppearance(this, R.style.v3SmallTextSemiBold12sp4sp)
        // The color is set after the text appearance so the style cannot replace it.
        setTextColor(ThemeColors.primaryColor())
        // Horizontal padding uses dimen_12_dp and vertical padding dimen_08_dp, each truncated to
        // whole pixels.
        setPaddingRelative(
            resources.getDimension(R.dimen.dimen_12_dp).toInt(),
            resources.getDimension(R.dimen.dimen_08_dp).toInt(),
            resources.getDimension(R.dimen.dimen_12_dp).toInt(),
            resources.getDimension(R.dimen.dimen_08_dp).toInt(),
        )
        // With the new UI the button gets the grey rounded drawable. Without it only a flat
        // grey_06 color is set, so the corners stay square.
        if(FeatureFlags.isNewUiEnabled()){ background =
                    ContextCompat.getDrawable(context, R.drawable.bg_grey06_rounded_28)
        }
                else setBackgroundColor(ContextCompat.getColor(context, R.color.grey_06))
    }
}
