package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.yamme1.R

/** A ConstraintLayout drawn as the app's card: white with rounded corners. */
class LocoConstraintLayoutCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        if (background == null) setBackgroundResource(R.drawable.bg_white_rounded_12)
    }
}
