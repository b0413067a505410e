package utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

/** Shows the text with each occurrence of the searched text (any case) in bold. */
fun TextView.highlightText(text: String, searched: String?) {
    val spannable = SpannableString(text)
    val needle = searched?.trim().orEmpty()
    if (needle.isNotEmpty()) {
        var start = text.indexOf(needle, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + needle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(needle, start + needle.length, ignoreCase = true)
        }
    }
    setText(spannable)
}
