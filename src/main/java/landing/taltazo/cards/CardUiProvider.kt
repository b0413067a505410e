/*
 * Builds the toll-tag list's filter tabs from the counts held by the shared TaltaZoDataManager
 * singleton. Each tab gets a fixed id, a localized name and its count. getFilterUiItems is a
 * suspend function, so it must be called from a coroutine; tab only fills in an ActionableTab.
 */
package landing.taltazo.cards

import android.content.Context
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.model.ActionableTab
import com.yamme1.R

/** The toll-tag list's filter tabs with their counts (ids 10 all ... 15 open cards). */
object CardUiProvider {

    /** The filter tabs; none while the user has no toll tag in any state. */
    suspend fun getFilterUiItems(context: Context): ArrayList<ActionableTab> {
        val manager = TaltaZoDataManager.getInstance()
        val list = ArrayList<ActionableTab>()
        // The early return gives an empty list rather than six tabs with zero counts.
        if (!manager.isTaltazoInAnyStatePresent()) return list
        list.add(tab(10, context.getString(R.string.all_text), manager.allRequestedTaltazo()))
        list.add(tab(11, context.getString(R.string.taltazo_filter_applied), manager.appliedTaltazoCount()))
        list.add(tab(12, context.getString(R.string.dispatched), manager.dispatchedTaltazoCount()))
        list.add(tab(13, context.getString(R.string.taltazo_filter_active), manager.activeTaltazoCount()))
        list.add(tab(14, context.getString(R.string.rejected), manager.rejectedTaltazoCount()))
        list.add(tab(15, context.getString(R.string.taltazo_filter_open), manager.openTaltazoCount()))
        return list
    }

    private fun tab(id: Int, name: String, count: Int) = ActionableTab().apply {
        this.id = id
        this.name = name
        this.count = count
        // The subtitle holds the same count as text, so a count of 3 shows "3".
        this.subTitle = count.toString()
    }
}
