/*
 * Builds a form field in code: a title read from the hint attribute, a value box that takes
 * clicks, and an error line shown only while it holds text. A non-empty value clears the error, so
 * choosing an option removes a required-field message without a separate call.
 */
package com.ixlevio.vt.dvr.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yamme1.R

/**
 * A titled drop-down of the DVR request form (its title is android:hint): it shows the chosen
 * value, or a hint when there is none, and one error line below.
 */
class LookupDropDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val value = TextView(context)
    private val error = TextView(context)

    /** The field's title. */
    val titleText: String? get() = title.text?.toString()

    init {
        orientation = VERTICAL
        // With one attribute asked for, hint sits at index 0; the TypedArray is recycled straight
        // after reading.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        title.text = a.getText(0)
        a.recycle()
        value.setBackgroundResource(R.drawable.bg_contact_card)
        value.setPadding(24, 24, 24, 24)
        error.setTextColor(ContextCompat.getColor(context, R.color.ticket_open))
        error.visibility = View.GONE
        addView(title)
        addView(value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(error)
    }

    fun setHintText(hint: String?) {
        value.hint = hint
    }

    fun setText(text: String?) {
        value.text = text
        // A null or empty text leaves any error shown.
        if (!text.isNullOrEmpty()) setError(null)
    }

    fun getText(): String? = value.text?.toString()

    fun setError(message: String?) {
        error.text = message
        // Null and empty both hide the line, so setError(null) is the way to clear it.
        error.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Taps on the whole field and on the value box reach the same listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        value.setOnClickListener(listener)
    }
}
