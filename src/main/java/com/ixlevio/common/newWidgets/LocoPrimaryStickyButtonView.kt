package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The primary action button that stays at the bottom of a sheet or screen. */
class LocoPrimaryStickyButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs)
