package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** The app's tab row whose indicator takes the primary colour (set in its layout). */
class LocoTabLayoutPrimaryIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs)
