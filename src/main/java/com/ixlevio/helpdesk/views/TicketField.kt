package com.ixlevio.helpdesk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.yamme1.R
import listeners.OnRightIconClickListener

/**
 * A labelled field of the ticket form (its label is android:hint). It is a drop-down once a click
 * listener is set: the whole field then opens the picker, and its right icon clears a chosen
 * value or opens the picker when there is none. It shows one error line below the value.
 */
class TicketField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val label = TextView(context)
    private val input = EditText(context)
    private val icon = ImageView(context)
    private val errorText = TextView(context)
    private var rightIconListener: OnRightIconClickListener? = null
    private var isDropDown = false

    var text: String?
        get() = input.text?.toString()
        set(value) {
            input.setText(value)
            updateIcon()
        }

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        label.text = a.getText(0)
        a.recycle()
        addView(label)
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        row.addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        errorText.setTextColor(ContextCompat.getColor(context, R.color.ticket_open))
        errorText.visibility = View.GONE
        addView(errorText)
        icon.visibility = View.GONE
        icon.setOnClickListener {
            if (input.text.isNullOrEmpty()) rightIconListener?.onRightIconClick() else rightIconListener?.onClear()
        }
        input.doAfterTextChanged { if (!it.isNullOrEmpty()) clearError() }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        isDropDown = true
        input.isFocusable = false
        input.isCursorVisible = false
        input.setOnClickListener(listener)
        updateIcon()
    }

    // LANDING (landing-more): the notification centre's vehicle filter draws its own input box.
    fun setInputBackground(resId: Int) = input.setBackgroundResource(resId)

    fun setOnRightIconClickListener(listener: OnRightIconClickListener) {
        rightIconListener = listener
        updateIcon()
    }

    fun setError(error: String?) {
        errorText.text = error
        errorText.visibility = if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun clearError() = setError(null)

    /** A field that isn't editable only shows its value. */
    fun setEditable(editable: Boolean) {
        isEnabled = editable
        input.isEnabled = editable
        updateIcon()
    }

    private fun updateIcon() {
        val shown = isDropDown && isEnabled
        icon.visibility = if (shown) View.VISIBLE else View.GONE
        icon.setImageResource(
            if (rightIconListener != null && !input.text.isNullOrEmpty()) R.drawable.ic_ticket_clear else R.drawable.ic_ticket_drop_down
        )
    }
}
