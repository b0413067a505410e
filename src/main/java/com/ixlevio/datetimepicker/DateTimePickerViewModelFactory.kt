/*
 * Builds a view model for ViewModelProvider by reflection. It looks up a constructor taking
 * TimeFormatter, Resources and String, then calls it with the values stored in the factory.
 */
package com.ixlevio.datetimepicker

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DateTimePickerViewModelFactory(
    val timeFormatter: TimeFormatter,
    val resources: Resources,
    val userTimezone: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // userTimezone.javaClass is String, so the requested class must declare exactly that
        // constructor; otherwise getConstructor throws NoSuchMethodException.
        return modelClass.getConstructor(
            TimeFormatter::class.java,
            Resources::class.java,
            userTimezone.javaClass
        )
            .newInstance(timeFormatter, resources, userTimezone)
    }
}
