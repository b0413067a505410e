package com.ixlevio.vt.dvr.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.yamme1.R

/**
 * A number between 1 and 10 (a DVR clip's minutes) with minus and plus buttons; a typed value
 * outside that range, or none, is an error.
 */
class IncrementDecrementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val input = EditText(context)

    /** The number shown, or null when the field is empty. */
    val value: Int? get() = input.text?.toString()?.toIntOrNull()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.gravity = Gravity.CENTER
        input.setText(MIN.toString())
        input.doAfterTextChanged { input.error = if (hasError()) context.getString(R.string.dvr_duration_error, MIN, MAX) else null }
        addView(Button(context).apply {
            text = "-"
            setOnClickListener { step(-1) }
        })
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(Button(context).apply {
            text = "+"
            setOnClickListener { step(1) }
        })
    }

    private fun step(by: Int) {
        input.setText(((value ?: MIN) + by).coerceIn(MIN, MAX).toString())
    }

    fun hasError(): Boolean = value?.let { it !in MIN..MAX } ?: true

    companion object {
        private const val MIN = 1
        private const val MAX = 10
    }
}
