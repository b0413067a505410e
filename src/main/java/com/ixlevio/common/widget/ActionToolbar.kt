/*
 * Adds a single text action to the end of a Toolbar.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** A toolbar with one text action at its end (a tab's "My orders"). */
class ActionToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {
    private var action: TextView? = null

    fun setAction(title: String, clickListener: View.OnClickListener) {
        // The TextView is created on the first call and reused after that, so later calls replace
        // its text and listener without adding another view.
        val view = action ?: TextView(context).also {
            // The padding is in raw pixels, not dp.
            it.setPadding(24, 0, 24, 0)
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
            action = it
        }
        view.text = title
        view.setOnClickListener(clickListener)
    }
}
