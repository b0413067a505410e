package forms

import com.google.android.material.textfield.TextInputLayout

/** Shows the message under the field, as its error. */
fun TextInputLayout.setFieldError(message: String?) {
    isErrorEnabled = true
    error = message
}
