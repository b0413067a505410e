/*
 * A ProgressBar that show and hide switch between visible and GONE. GONE means the hidden loader
 * takes no layout space.
 */
package com.ixlevio.common.animation.indicators

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** The app's spinning loader. */
class LoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
