/*
 * Carries a message string, either DATE_SELECTED or DATE_SELECT_CANCEL, plus an optional payload
 * such as the chosen millis.
 */
package com.ixlevio.datetimepicker

class DateTimePickerEventBus @JvmOverloads constructor(
    message: String,
    `object`: Any? = null
) {
    companion object {
        const val DATE_SELECTED = "date_selected"
        const val DATE_SELECT_CANCEL = "date_selected_cancel"
    }

    var message = message
        protected set
    var `object` = `object`
        protected set
}
