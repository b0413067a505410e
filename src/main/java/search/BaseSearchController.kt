package search

import androidx.appcompat.widget.SearchView
import com.ixlevio.common.eventbus.SearchEventHandler
import extensions.registerEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of a pick list searched as the user types: each query goes to filterDrivers, and when the
 * list's data manager posts the notifier this controller names (createNotifier), the query is
 * applied again to the fresh data (reapplyQuery). The controller listens on the EventBus from its
 * creation on.
 */
abstract class BaseSearchController<T> {
    private var searchEnabled = false

    init {
        registerEventBus(this)
    }

    abstract fun filterDrivers(query: String)

    abstract fun createNotifier(): SearchEventHandler

    abstract fun reapplyQuery()

    /** Called when the list's screen stops. */
    open fun onStop() {}

    fun enableSearch() {
        searchEnabled = true
    }

    fun disableSearch() {
        searchEnabled = false
    }

    fun isSearchEnabled() = searchEnabled

    // The vehicle picker's search opens from an empty query, and its list is rebuilt when
    // the search closes.
    fun onQueryTextChange(query: String) = filterDrivers(query)

    fun recreateLayout() = reapplyQuery()

    /** The listener to set on the SearchView: each change of the text is a query. */
    fun createQueryListener(): SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean = false

        override fun onQueryTextChange(newText: String?): Boolean {
            filterDrivers(newText ?: "")
            return true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifier(event: SearchEventHandler) {
        if (event.javaClass == createNotifier().javaClass && event.message == createNotifier().message) reapplyQuery()
    }
}
