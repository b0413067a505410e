/*
 * Colours the text in the brand's primary colour and can place a drawable after the text.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixlevio.R

/** A text button in the brand colour. */
class LocoBrandColorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        // Set after the superclass reads the layout, so this replaces any textColor the layout
        // gives.
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    /** Shows the drawable after the text. */
    fun setDrawableEnd(@DrawableRes drawableRes: Int) {
        // "End" is the right side in left-to-right layouts and the left side in right-to-left
        // ones. The zeros clear any start, top or bottom drawable.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0)
    }
}
