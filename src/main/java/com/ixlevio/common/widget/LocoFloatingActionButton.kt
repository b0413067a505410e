package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/** The landing's floating button, shown with its label (extended) or as the icon alone (shrunk). */
class LocoFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ExtendedFloatingActionButton(context, attrs)
