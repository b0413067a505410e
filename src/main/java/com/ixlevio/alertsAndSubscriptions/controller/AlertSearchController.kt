package com.ixlevio.alertsAndSubscriptions.controller

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.v_2

import ca.AlertAdapter

import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.common.eventbus.SearchEventHandler

import hb.ViewExtensions

import va.BaseSearchController

class AlertSearchController(
    private val searchBar: AlertAdapter?,
    private val searchView: SearchView?
) : BaseSearchController<Alert>(), v_2 {

    private var query: String = ""

    init {
        configureSearchView()
        attachListeners()
    }

    private fun attachListeners() {
        // Either view may be null; only the non-null one is set up.
        searchBar?.setSearchable(true)
        searchView?.setOnQueryTextListener(createQueryTextListener())
    }

    private fun configureSearchView() {
        searchView?.let { ViewExtensions.applySearchStyle(it) }
    }

    /**
     * Trimmed before filtering, so " bus " filters by "bus" and an all-space query filters by "".
     */
    override fun onQueryChanged(newQuery: String) {
        query = newQuery.trim()
        val q = query
        searchBar?.filterBy(q.toString())
    }

    /**
     * No search event handler is supplied.
     */
    override fun createEventHandler(): SearchEventHandler? = null



    override fun onSearchStarted() {}

    override fun onSearchCleared() {}
}
