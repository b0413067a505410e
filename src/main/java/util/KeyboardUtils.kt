package util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    // A toolbar search that opens over the screen's title and closes back to it.
    @JvmStatic
    fun focusSearch(searchView: androidx.appcompat.widget.SearchView) {
        searchView.requestFocus()
        (searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(searchView.findFocus() ?: searchView, 0)
    }

    @JvmStatic
    fun restoreAfterSearch(activity: androidx.appcompat.app.AppCompatActivity) {
        hideKeyboard(activity)
        activity.supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    @JvmStatic
    fun setSearchHint(searchView: androidx.appcompat.widget.SearchView, hint: String) {
        searchView.queryHint = hint
    }

    /** Hides the soft keyboard from the activity's focused view, if any. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    // The fuel capacity and fuel alert sheets.
    /** Hides the soft keyboard shown for this view's window. */
    @JvmStatic
    fun hideKeyboard(view: View, context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Makes the window resize for the soft keyboard, so a sheet's inputs stay in view. */
    @JvmStatic
    fun setSoftInputAdjust(window: android.view.Window) {
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
