/*
 * Draws a divider as a bare View filled with the grey_06 color, unless the layout turns that off
 * through a boolean attribute.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixlevio.R

class LocoSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LocoSeparator)

        // Index 0 is a boolean that defaults to false. When it is true no color is set, so the
        // view keeps any background given in XML or otherwise stays transparent.
        val removeColorResources =
            typedArray.getBoolean(0, false)

        typedArray.recycle()

        if (!removeColorResources) setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.grey_06
            )
        )
    }
}
