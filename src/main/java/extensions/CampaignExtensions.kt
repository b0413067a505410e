package extensions

import android.view.View
import android.widget.TextView

// LANDING (landing-more): the in-app campaign popup's views.

fun View.resolveText(resId: Int): String = context.getString(resId)

/** The text with the drawable at its start. */
fun TextView.setTextWithDrawable(text: String, drawableRes: Int) {
    this.text = text
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

/** Sizes the view from two dimension resources (0dp lets its constraints size it). */
fun View.setViewSize(widthRes: Int, heightRes: Int) {
    layoutParams = layoutParams.apply {
        width = resources.getDimensionPixelSize(widthRes)
        height = resources.getDimensionPixelSize(heightRes)
    }
}

/** A white card with rounded corners. */
fun View.applyCardStyle() = setBackgroundResource(com.yamme1.R.drawable.bg_white_rounded_12)
