package utils

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardHelper {

    fun hideKeyboard(view: View?, context: Context?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        view?.let { manager?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /** A dialog's window resizes for the keyboard instead of being covered by it. */
    fun configureWindow(window: Window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    // The same, as the subscription filter sheet calls it.
    fun setDynamicBottomMargins(window: Window) = configureWindow(window)

    // The keyboard for a field the user is to type into.
    fun showKeyboard(context: Context?, view: View) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
