package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.time.Instant

/**
 * Shows the drawable in place of the first occurrence of placeholder in the text; sizeFactor
 * scales it from the text size (text size x factor / 2, so 2 draws it at the text's height).
 */
fun TextView.replacePlaceholderWithIcon(placeholder: String, drawableRes: Int, sizeFactor: Int) {
    val start = text.indexOf(placeholder)
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    if (start < 0 || drawable == null) return
    val size = (textSize * sizeFactor / 2).toInt()
    drawable.setBounds(0, 0, size, size)
    text = SpannableString(text).apply {
        setSpan(ImageSpan(drawable), start, start + placeholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** A backend time (ISO-8601 UTC instant) as epoch millis, to show in the device's time zone. */
fun String.toLocalTimeMillis(): Long = Instant.parse(this).toEpochMilli()

fun Long.secondsToMillis(): Long = java.util.concurrent.TimeUnit.SECONDS.toMillis(this)

/** Epoch millis cut down to a whole unit (minutes, hours...). */
fun Long.toUnitTimestamp(unit: java.time.temporal.ChronoUnit): Long = Instant.ofEpochMilli(this).truncatedTo(unit).toEpochMilli()

/** Takes any tint off the drawable. */
fun android.graphics.drawable.Drawable.clearTint() = androidx.core.graphics.drawable.DrawableCompat.setTintList(this, null)

fun android.view.View.makeVisible() {
    visibility = android.view.View.VISIBLE
}

/** Hidden, keeping its space. */
fun android.view.View.makeHidden() {
    visibility = android.view.View.INVISIBLE
}

fun android.view.View.makeGone() {
    visibility = android.view.View.GONE
}
