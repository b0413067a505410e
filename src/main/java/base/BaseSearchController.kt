package base

import androidx.appcompat.widget.SearchView
import com.ixlevio.common.eventbus.SearchEventHandler
import model.DataExpiryModel
import org.greenrobot.eventbus.EventBus

/**
 * Base of a controller that searches a list of T as the user types in a SearchView: each change of
 * the query goes to onQueryTextChange, then the event of getEventBus, if any, is posted.
 */
abstract class BaseSearchController<T : DataExpiryModel> {

    abstract fun getEventBus(): SearchEventHandler?

    abstract fun onQueryTextChange(query: String)

    abstract fun onResume()

    abstract fun onPause()

    open fun onDestroy() {}

    /** The listener to set on the SearchView; a submit is left to the view. */
    fun createQueryTextListener(): SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                this@BaseSearchController.onQueryTextChange(newText ?: "")
                getEventBus()?.let { EventBus.getDefault().post(it) }
                return true
            }
        }
}
