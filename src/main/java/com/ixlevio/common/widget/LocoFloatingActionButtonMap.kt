package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The small round button over a map (recentre, full screen). */
class LocoFloatingActionButtonMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionButton(context, attrs)
