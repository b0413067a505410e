/*
 * Checks numeric text against optional bounds and picks an EditText input type from a field type
 * value.
 */
package alert.viewmodel

import android.text.InputType
import android.widget.EditText
import app.alerts.FieldType

object AlertInputHelper {

    /**
     * Null or empty text passes and unparsable text fails; bounds are inclusive, so "12" fails
     * 1..10; with max null only min applies, and a max without a min is ignored.
     */
    fun isValidNumberInRange(value: String?, min: Int?, max: Int?): Boolean {
        if (!value.isNullOrEmpty()) {
            val floatValue = value.toFloatOrNull() ?: return false
            if (min != null && max != null) {
                // Negated comparisons so that NaN is rejected as well
                if (!(floatValue >= min) || !(floatValue <= max)) return false
            } else if (min != null && !(floatValue >= min)) return false
        }
        return true
    }

    fun EditText.applyInputType(inputType: String?) {
        if (inputType == FieldType.NUMBER.value) {
            this.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            this.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

}
