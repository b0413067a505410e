/*
 * Offers vehicle-number suggestions for a search field, serving rows from an in-memory list
 * instead of a cursor. The constructor starts an asynchronous load that fills vehicleMap.
 * getFilter waits MIN_DELAY on a background scope, then makeQuery filters the map on the main
 * scope. setSuggestions then swaps the list and notifies observers, so the view refreshes outside
 * the Filter's own publish step.
 */
package app.search

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.cursoradapter.widget.CursorAdapter
import app.binding.SortingItemBinding
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import extensions.normalize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vehicle.manager.VehicleFragmentDataManager

class SuggestionsAdapter : CursorAdapter {
    private val context: Context
    /**
     * Keyed by vehicle number, so a later vehicle with the same number replaces the earlier one.
     * It stays empty until loadVehiclesList finishes, and filtering before then yields no rows.
     */
    private val vehicleMap: MutableMap<String, VehicleDataModel?> = HashMap()

    /**
     * Holds the last normalized query. It is reset to null on empty input, so the next non-empty
     * text always counts as new.
     */
    private var query: String? = null
    private var suggestions = mutableListOf<VehicleDataModel>()

    /**
     * Suggestion changes run on the main dispatcher, while the debounce delays run on Default.
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val defaultScope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()))
    private val onApiCallingScope = CoroutineScope(Dispatchers.Default.plus(SupervisorJob()))
    private val selectAll: Boolean?

    constructor(
        context: Context,
        loadUnexpiredOnly: Boolean? = false,
        selectAll: Boolean? = false
    ) : super(context, null, 0) {
        this.context = context
        this.selectAll = selectAll
        loadVehiclesList(loadUnexpiredOnly)
    }

    private fun filterVehicles(query: String): MutableList<VehicleDataModel> {
        val filteredList: MutableList<VehicleDataModel> = mutableListOf()
        // Key and query both pass through normalize before the substring test. An empty query
        // returns every vehicle, in HashMap order.
        if (query.isNotEmpty()) {
            vehicleMap.keys.forEach {
                if (it.normalize().contains(query.normalize())) {
                    vehicleMap[it]?.let { vehicleData -> filteredList.add(vehicleData) }
                }
            }
        } else {
            vehicleMap.keys.forEach {
                vehicleMap[it]?.let { vehicleData -> filteredList.add(vehicleData) }
            }
        }

        return filteredList
    }

    private fun setSuggestions(filteredList: MutableList<VehicleDataModel>?) {
        if (filteredList == null) {
            clearSuggestions()
            return
        }

        // The argument is copied into a new list, so later changes to it do not alter the rows
        // shown.
        suggestions = ArrayList(filteredList)
        this.notifyDataSetChanged()
    }

    fun clearSuggestions() {
        suggestions.clear()
        this.notifyDataSetChanged()
    }

    private fun makeQuery(query: String) {
        // Called from the Default scope, so it switches to the main scope before changing
        // suggestions and notifying observers.
        defaultScope.launch {
            setSuggestions(filterVehicles(query))
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): VehicleDataModel {
        return suggestions[position]
    }

    override fun getCount(): Int {
        return suggestions.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Returns the current suggestions at once. The fresh list arrives later through
             * makeQuery, and publishResults ignores these results.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                if (charSequence.isEmpty()) {
                    query = null
                    onApiCallingScope.launch {
                        delay(MIN_DELAY)
                        makeQuery("")
                    }
                    val filterResults = FilterResults()
                    filterResults.values = suggestions
                    return filterResults
                }
                // Trims characters up to space from both ends, so "  ab " becomes "ab" before
                // normalize. Retyping the same text with extra spaces therefore launches nothing.
                val newQuery = charSequence.toString().trim { it <= ' ' }.normalize()
                if (newQuery != query) {
                    query = newQuery
                    // Captured now, so the delayed job searches the text from this call and not a
                    // later one.
                    val currentQuery = query ?: ""

                    // Debounce: the suggestions are rebuilt only after a short pause
                    onApiCallingScope.launch {
                        delay(MIN_DELAY)
                        makeQuery(currentQuery)
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = suggestions
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val viewHolder: ViewHolder
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val binding = SortingItemBinding.inflate(inflater)

            viewHolder = ViewHolder(binding.root, binding)
            viewHolder.getRootView()?.tag = viewHolder
        } else {
            // Relies on every recycled view having come from the branch above, which sets the tag.
            viewHolder = convertView.tag as ViewHolder
        }
        val vehicleNumber = getItem(position).vehicleNumber
        viewHolder.bindTitle(vehicleNumber)
        return viewHolder.getRootView()
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup)
        : View? {
        return null
    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
    }

    /**
     * If selectAll is true, the full list is loaded. Otherwise, loadUnexpiredOnly true loads
     * unexpired vehicles, and false or null loads the vehicles that have GPS.
     */
    private fun loadVehiclesList(loadUnexpiredOnly: Boolean?) {

        CoroutineScope(Dispatchers.Main).launch {
            val allVehiclesList: List<VehicleDataModel?> =
                if (selectAll == true) {
                    VehicleFragmentDataManager.getInstance().getDataList().await()
                } else {
                    if (loadUnexpiredOnly == true) {
                        VehicleFragmentDataManager.getInstance().getUnexpiredVehicles().await()
                    } else {
                        VehicleFragmentDataManager.getInstance().getAllVehiclesHavingGps().await()
                    }
                }

            // Null entries are skipped, so no null value is ever stored in vehicleMap.
            allVehiclesList.forEach {
                it?.let { vehicleData ->
                    vehicleMap[vehicleData.vehicleNumber] = vehicleData
                }

            }
        }
    }

    inner class ViewHolder(private val rootView: View?, private val binding: SortingItemBinding) {

        fun bindTitle(title: String) {
            binding.run {
                titleView.text = title
            }
        }

        fun getRootView(): View? {
            return rootView
        }
    }

    companion object {
        private const val MIN_DELAY = 500L
    }
}
