/*
 * Connects a SearchView to an AlertAdapter so that typed queries filter the alert list. On
 * construction it styles the view, marks the adapter searchable and installs the query listener,
 * and each text change is trimmed, stored and passed to filterBy.
 */
package com.ixlevio.alertsAndSubscriptions.controller

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.DefaultLifecycleObserver

import alertlist.AlertAdapter

import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.common.eventbus.SearchEventHandler

import extensions.applySearchStyle

import base.BaseSearchController

class AlertSearchController(
    private val searchBar: AlertAdapter?,
    private val searchView: SearchView?
) : BaseSearchController<Alert>(), DefaultLifecycleObserver {

    private var query: String = ""

    init {
        configureSearchView()
        attachListeners()
    }

    private fun attachListeners() {
        searchBar?.setSearchable(true)
        searchView?.setOnQueryTextListener(createQueryTextListener())
    }

    private fun configureSearchView() {
        searchView?.applySearchStyle()
    }

    /**
     * Spaces at both ends are removed first, so "  fire " filters by "fire".
     */
    override fun onQueryTextChange(newQuery: String) {
        query = newQuery.trim()
        val q = query
        searchBar?.filterBy(q.toString())
    }

    override fun getEventBus(): SearchEventHandler? = null



    override fun onResume() {}

    override fun onPause() {}
}
