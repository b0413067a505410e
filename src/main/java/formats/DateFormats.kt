package formats

import java.text.SimpleDateFormat
import java.util.Locale

/** The app's date and time formats, in the device's time zone. */
object DateFormats {
    /** A date, e.g. 14 Dec 2026. */
    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    /** A time of day, e.g. 09:30 AM. */
    fun timeFormat(): SimpleDateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

    // A date with its time, e.g. 14 Dec 2026, 09:30 AM.
    fun getDateTimeFormat(): SimpleDateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())

    // Fuel alerts and disclaimers
    /** A date and time, e.g. 14 Dec 2026, 09:30 AM. */
    fun dateTimeFormat(): SimpleDateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())

    // Widgets: the ticket list's times.
    /** A date and time, as the ticket list shows when a ticket was created or updated. */
    val formatter: SimpleDateFormat
        get() = dateTimeFormat()
}
