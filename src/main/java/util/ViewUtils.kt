/*
 * Show or hide a view; a hidden view takes no layout space, and a null view is skipped.
 */
package util

import android.view.View

fun makeVisible(view: View?) {
    view?.visibility = View.VISIBLE
}

fun makeGone(view: View?) {
    view?.visibility = View.GONE
}
