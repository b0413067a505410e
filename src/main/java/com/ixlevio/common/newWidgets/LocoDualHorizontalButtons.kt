package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ixlevio.R

/** A row of two equal buttons: the secondary action at the start, the primary one at the end. */
class LocoDualHorizontalButtons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val secondaryButton = LocoSecondaryButton(context)
    val primaryButton = LocoPrimaryButton(context)

    init {
        orientation = HORIZONTAL
        val gap = resources.getDimensionPixelSize(R.dimen.dimen_08_dp)
        addView(secondaryButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = gap })
        addView(primaryButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Labels a layout gives (app:primaryText, app:secondaryText).
        context.obtainStyledAttributes(attrs, R.styleable.LocoStickyDualHorizontalButtons).apply {
            getString(0)?.let { primaryButton.text = it }
            getString(1)?.let { secondaryButton.text = it }
            recycle()
        }
    }

    fun setTexts(primaryText: String?, secondaryText: String?) {
        primaryButton.text = primaryText
        secondaryButton.text = secondaryText
    }
}
