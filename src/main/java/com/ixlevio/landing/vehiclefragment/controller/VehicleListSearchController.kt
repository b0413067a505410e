package com.ixlevio.landing.vehiclefragment.controller

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.DefaultLifecycleObserver
import databinding.VehicleListBinding

/**
 * The vehicle list's search: each change of the query goes to onSearch while search is active
 * (from the field's focus until closeSearch).
 */
class VehicleListSearchController(
    private val binding: VehicleListBinding,
    private var searchView: SearchView?,
    private val onSearch: (String) -> Unit
) : DefaultLifecycleObserver {

    private var active = false

    private val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            searchView?.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            if (active) onSearch(newText.orEmpty())
            return true
        }
    }

    fun attachSearchView(view: SearchView) {
        searchView = view
        view.setOnQueryTextListener(queryListener)
    }

    /** Whether a query is typed. */
    fun isSearchEnabled(): Boolean = active && !searchView?.query.isNullOrEmpty()

    fun isSearchActive(): Boolean = active

    /** Starts a new search: the query is emptied and the list searches as it is typed. */
    fun resetSearch() {
        active = true
        searchView?.setQuery("", false)
    }

    /** Ends the search: the query is emptied, so the list shows every vehicle again. */
    fun closeSearch() {
        searchView?.setQuery("", false)
        onSearch("")
        active = false
        searchView?.clearFocus()
    }

    fun onDestroy() {
        searchView?.setOnQueryTextListener(null)
        searchView = null
    }
}
