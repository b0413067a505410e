/*
 * Merges the validators into one constraint, builds a Material date picker on it and passes the
 * confirmed day to onPicked.
 */
package utils

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.MaterialDatePicker

/** Shows a date picker that opens at selection and offers only the dates all validators allow. */
object DatePickerUtils {
    fun showDatePicker(
        fragmentManager: FragmentManager,
        selection: Long,
        validators: List<CalendarConstraints.DateValidator>,
        onPicked: (Long) -> Unit
    ) {
        // allOf lets a date be picked only when every validator in the list allows it.
        val constraints = CalendarConstraints.Builder()
            .setValidator(CompositeDateValidator.allOf(validators))
            .build()
        // onPicked receives the selection as UTC epoch milliseconds, and only on confirming;
        // cancelling calls nothing.
        MaterialDatePicker.Builder.datePicker()
            .setSelection(selection)
            .setCalendarConstraints(constraints)
            .build()
            .apply { addOnPositiveButtonClickListener { onPicked(it) } }
            .show(fragmentManager, "date_picker")
    }
}
