package listener

import android.view.View
import androidx.appcompat.widget.SearchView

/** The vehicle list screen as its status tabs and search reach it. */
interface VehicleListListener {
    fun setupController(view: View)

    /** A status tab was picked: its filter's type. */
    fun onTabSelected(tabType: Int)

    /** The picked status tab was picked again. */
    fun onTabReselected(state: Int)

    /** Joins the screen's search view to its search. */
    fun initSearch(searchView: SearchView)
}
