/*
 * Styles a plain AppCompat button in code as the main action: centred text kept as written instead
 * of upper-cased, the semibold 16sp appearance, and the primary colour ThemeColors gives, read
 * once when the button is built.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat
import com.ixlevio.R
import util.ThemeColors

/** The main action's button: white text on the theme's primary colour. */
class LocoPrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        isAllCaps = false
        gravity = Gravity.CENTER
        TextViewCompat.setTextAppearance(this, R.style.v3BodySemiBold16sp)
        setBackgroundColor(ThemeColors.primaryColor())
        // Set after the text appearance, so the white is not replaced by a colour the appearance
        // defines.
        setTextColor(android.graphics.Color.WHITE)
    }
}
