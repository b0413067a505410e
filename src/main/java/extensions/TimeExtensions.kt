package extensions

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yamme1.R

// Times sent to the backend, and a field's error line.

/** A time in milliseconds as the backend takes it: epoch seconds. */
fun Long.toServerTime(): Long = this / 1000

/** Shows the text view as an error line (red, visible) or hides it. */
fun TextView.setErrorStyle(isError: Boolean) {
    setTextColor(ContextCompat.getColor(context, R.color.red_01))
    visibility = if (isError) android.view.View.VISIBLE else android.view.View.GONE
}

// A time given in epoch seconds or millis, as epoch millis.
fun Long.toEpochMillis(): Long = if (this < 100_000_000_000L) this * 1000 else this

/** The last millisecond of the day of this time (epoch millis), in the device's time zone. */
fun Long.getEndOfTheDay(): Long = org.joda.time.DateTime(this).withTimeAtStartOfDay().plusDays(1).millis - 1

fun org.joda.time.DateTime.toEpochMillis(): Long = millis
