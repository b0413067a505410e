package extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.ThemeColors

// The helpers the renewal and order screens call.

/** A backend time (epoch seconds) in milliseconds. */
fun Long.toMillis(): Long = secondsToMillis()

/** A code such as RENEW_SUBSCRIPTION as text: "Renew subscription". */
fun String.toDisplayText(): String = lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

fun String.toDisplayString(): String = toDisplayText()

/** A time unit code (MONTHS) as text: "Months". */
fun String.formatUnit(): String = toDisplayText()

/** Text made safe for a file name: anything but letters, digits, dot, dash and underscore becomes _. */
fun String.toFileName(): String = replace(Regex("[^A-Za-z0-9._-]"), "_")

/** Shows the text, or hides the view when there is none. */
fun TextView.setOrGone(value: String?) {
    text = value
    setVisible(!value.isNullOrEmpty())
}

/** Shows the view with this text. */
fun TextView.showText(value: String?) {
    text = value
    show()
}

/** Shown when the flag is true, else gone. */
fun View.GONE(show: Boolean) = setVisible(show)

/** Shown when the flag is true, else gone (or invisible when keepSpace). */
fun View.VISIBLE(show: Boolean, keepSpace: Boolean) = setVisible(show, keepSpace)

/** Tints the drawable with the theme's primary colour. */
fun Drawable.applyTheme() = DrawableCompat.setTint(this, ThemeColors.getPrimaryColor())

/** Sets the text, then runs onEnd, on the scope's (main) thread. */
fun TextView.animateText(value: String, scope: CoroutineScope, onEnd: () -> Unit) {
    scope.launch {
        text = value
        onEnd()
    }
}

/** The text, with the icon after it. */
fun com.google.android.material.button.MaterialButton.setTextWithIcon(value: String, iconRes: Int) {
    text = value
    setIconResource(iconRes)
    iconGravity = com.google.android.material.button.MaterialButton.ICON_GRAVITY_TEXT_END
}
