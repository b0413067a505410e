package extensions

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.TimeZone
import java.util.concurrent.TimeUnit

// The schedule steps' dates and condition rows.

/**
 * The date of this instant as schedules keep dates: the midnight (UTC) that starts it, the form
 * the date picker hands back.
 */
fun Long.toDayStartMillis(): Long = this - Math.floorMod(this, TimeUnit.DAYS.toMillis(1))

/** A kept date (its UTC midnight) as the local midnight of the same date, for showing it. */
fun Long.toDisplayMillis(): Long = this - TimeZone.getDefault().getOffset(this)

/** Enables or disables the view and every view inside it. */
fun View.setEnabledRecursive(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).setEnabledRecursive(enabled)
}

/** Gives the child its share of the row's width (its horizontal chain weight). */
fun ConstraintLayout.setLayoutWeight(childId: Int, weight: Float) {
    val child = findViewById<View>(childId) ?: return
    child.layoutParams = (child.layoutParams as ConstraintLayout.LayoutParams).apply { horizontalWeight = weight }
}
