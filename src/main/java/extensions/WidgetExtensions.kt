package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** The parts of an AppCompat SearchView that the shared search widgets restyle. */
object SearchViewHelper {
    @JvmStatic
    fun getSearchPlate(searchView: SearchView): View? =
        searchView.findViewById(androidx.appcompat.R.id.search_plate)

    @JvmStatic
    fun getSearchIcon(searchView: SearchView): ImageView? =
        searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)

    @JvmStatic
    fun getCloseIcon(searchView: SearchView): ImageView? =
        searchView.findViewById(androidx.appcompat.R.id.search_close_btn)
}

/** The text field inside a SearchView. */
fun getSearchEditText(searchView: SearchView): AutoCompleteTextView =
    searchView.findViewById(androidx.appcompat.R.id.search_src_text)

fun hideKeyboard(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Tints the text cursor of the field (Android 10 and later draw it from a drawable that can be tinted). */
fun setCursorColor(editText: EditText, color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) editText.textCursorDrawable?.setTint(color)
}

fun tintDrawable(drawable: Drawable?, color: Int) {
    drawable?.let { DrawableCompat.setTint(DrawableCompat.wrap(it).mutate(), color) }
}

fun wrapDrawable(drawable: Drawable): Drawable = DrawableCompat.wrap(drawable)

/**
 * Replaces the placeholder in the text view's text with the icon, drawn at the text's size and
 * aligned as verticalAlignment says (an ImageSpan alignment); the text stays as it is when the
 * placeholder is absent.
 */
fun insertIcon(textView: TextView, placeholder: String, iconRes: Int, verticalAlignment: Int) {
    val text = textView.text.toString()
    val start = text.indexOf(placeholder)
    if (start < 0) return
    val icon = ContextCompat.getDrawable(textView.context, iconRes) ?: return
    val size = textView.textSize.toInt()
    icon.setBounds(0, 0, size, size)
    textView.text = SpannableString(text).apply {
        setSpan(ImageSpan(icon, verticalAlignment), start, start + placeholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The epoch millis of an epoch-seconds time (the backend's ticket times). */
fun Long.toDateMillis(): Long = this * 1000
