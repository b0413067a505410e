package extensions

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yamme1.R

// VT: times sent to the backend, and a field's error line.

/** A time in milliseconds as the backend takes it: epoch seconds. */
fun Long.toServerTime(): Long = this / 1000

/** Shows the text view as an error line (red, visible) or hides it. */
fun TextView.setErrorStyle(isError: Boolean) {
    setTextColor(ContextCompat.getColor(context, R.color.red_01))
    visibility = if (isError) android.view.View.VISIBLE else android.view.View.GONE
}
