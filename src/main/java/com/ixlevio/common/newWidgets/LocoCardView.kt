package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** The app's card: a white CardView that layouts and sheets place their content in. */
class LocoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr)
