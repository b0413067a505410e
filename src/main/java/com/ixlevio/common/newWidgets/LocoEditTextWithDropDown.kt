/*
 * Combines a text input, a tappable drop-down label and an error label into one FrameLayout.
 * Construction inflates the binding, applies the hint and drop-down text from XML attributes, and
 * clears any error so the border starts with its normal stroke. It then attaches the binding root.
 * Callers read and write both texts through properties, attach watchers and click listeners to the
 * inner views, and set or clear the error, which changes the error label's visibility and the
 * border colour together.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ixlevio.R
import app.binding.LocoEditTextWithDropDownBinding
import extensions.setVisible
import listeners.OnDropDownClickListener

class LocoEditTextWithDropDown
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var hasError = false
    // Assigned by initBinding as the first step of init; any earlier read throws
    // UninitializedPropertyAccessException.
    lateinit var locoEditTextBinding: LocoEditTextWithDropDownBinding

    init {
        initBinding()
        context.obtainStyledAttributes(attrs, R.styleable.LocoEditTextWithDropDown).apply {
            // Styleable index 1 holds the hint, index 0 the drop-down text
            val hintTextId = getResourceId(1, -1)
            if (hintTextId != -1) locoEditTextBinding.inputEt.hint = context.getString(hintTextId)

            val textId = getResourceId(0, -1)
            // This works inside init even though the property is declared below it, because
            // dropDownText has no backing field and only forwards to the binding, which is already
            // inflated.
            if (textId != -1) dropDownText = (context.getString(textId))

            recycle()
        }
        clearError()
        addView(locoEditTextBinding.root)
    }

    private fun initBinding() {
        // Inflated without a parent, so the root only appears once init calls addView.
        locoEditTextBinding = LocoEditTextWithDropDownBinding.inflate(LayoutInflater.from(context))
    }

    var text: String
        get() = locoEditTextBinding.inputEt.text.toString()
        set(value) = locoEditTextBinding.inputEt.setText(value)

    var dropDownText: String
        get() = locoEditTextBinding.dropDownTv.text.toString()
        set(value) = locoEditTextBinding.dropDownTv.setText(value)

    fun setAfterTextChangeListener(afterTextChanged: TextWatcher) {
        // Adds rather than replaces, so each call stacks one more watcher on the input.
        locoEditTextBinding.inputEt.addTextChangedListener(afterTextChanged)
    }

    fun setOnDropDownClickListener(onDropDownClickListener: OnDropDownClickListener?) {
        // Each call replaces the previous click listener; passing null still installs a listener,
        // which then does nothing.
        locoEditTextBinding.dropDownTv.setOnClickListener { notifyDropDownClick(onDropDownClickListener, it) }
    }

    private fun notifyDropDownClick(onDropDownClickListener: OnDropDownClickListener?, it: View) {
        onDropDownClickListener?.onDropDownClick()
    }

    private fun getStrokeColor(): Int {
        val color = if (hasError) R.color.red_01 else R.color.grey_05
        return ContextCompat.getColor(context, color)
    }

    private fun updateStroke() {
        (locoEditTextBinding.inputContainer.background?.mutate() as? GradientDrawable)?.let {
            it.setStroke(resources.getDimension(R.dimen.dimen_01_dp).toInt(), getStrokeColor())
        }
    }

    fun setError(error: String?) {
        // Blank messages such as "  " count as no error.
        hasError = !error.isNullOrBlank()
        locoEditTextBinding.errorTv.setVisible(hasError)
        updateStroke()
        // The label text changes only for non-null input, so clearError leaves the old message in
        // the now-hidden label.
        error?.let { locoEditTextBinding.errorTv.text = it }
    }

    fun clearError() {
        setError(null)
    }
}
