/*
 * Binding adapters for KYC field text and errors, plus a helper that copies enabled inputs into a
 * map.
 */
package app.imageviewer

import android.widget.TextView
import androidx.databinding.BindingAdapter
import extensions.ViewExtensions
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.common.widget.LocoTextInputLayout

@BindingAdapter(value = ["kycFiledText"])
fun TextView.setFieldText(text: String?) {
    // Shows the view on every binding, even when text is null.
    ViewExtensions.show(this)
    this.text = text
}

@BindingAdapter(value = ["fieldError"])
fun LocoTextInputLayout.showFieldError(text: String?) {
    isEnabled = true
    error = text
}

fun LocoTextInputLayout.copyFieldIfEnabled(
    fieldMap: HashMap<String, String?>, fieldName: String,
            testInputView: LocoTextInputEditText
) {
    // A disabled layout leaves fieldMap unchanged for fieldName.
    if (isEnabled) {

        fieldMap[fieldName] = testInputView.text.toString()
    }
}
