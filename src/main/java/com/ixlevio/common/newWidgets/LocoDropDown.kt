/*
 * Builds a vertical field in code from three text views: a grey title, the value with a hint and a
 * trailing arrow, and a red error line that stays hidden until needed. The title and hint setters
 * only store their text, and the views show it when render runs, so callers set both and then call
 * render. setText and the error methods change the views at once, and a non-empty value clears any
 * error that is shown.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yamme1.R

/**
 * A titled field that shows a picked value (or its hint) and opens a picker when tapped; it can
 * show an error under the value.
 */
class LocoDropDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val errorView = TextView(context)
    private var titleText: String? = null
    private var hintText: String? = null

    /**
     * The 8dp base padding is turned into pixels for this screen's density and gives 16dp left and
     * right, 8dp top and bottom, and 8dp above and below the value; on a 2x screen that is 32
     * pixels at each side.
     */
    init {
        orientation = VERTICAL
        isClickable = true
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.smalltext_lightgrey_54))
        valueView.setTextColor(ContextCompat.getColor(context, R.color.login_text_dark))
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        valueView.setPadding(0, padding, 0, padding)
        valueView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
        errorView.setTextColor(ContextCompat.getColor(context, R.color.error_red_login))
        errorView.visibility = View.GONE
        // The views are added in this order, which puts the error line under the value.
        addView(titleView)
        addView(valueView)
        addView(errorView)
    }

    fun setTitleText(title: String) {
        titleText = title
    }

    fun setHintText(hint: String) {
        hintText = hint
    }

    /** Shows the title and hint set so far. */
    fun render() {
        titleView.text = titleText
        valueView.hint = hintText
    }

    /** The picked value's text; empty shows the hint again. */
    fun setText(text: String) {
        // An empty text leaves a shown error in place; only a real value clears it.
        valueView.text = text
        if (text.isNotEmpty()) clearError()
    }

    fun getText(): String = valueView.text.toString()

    fun showError(error: String) {
        errorView.text = error
        errorView.visibility = View.VISIBLE
    }

    fun setError(error: String) = showError(error)

    fun clearError() {
        errorView.text = null
        errorView.visibility = View.GONE
    }
}
