/*
 * Connects a SearchView to a callback: onQueryTextChange stores each query and forwards it to
 * searchListener, and the query listener comes from createQueryTextListener in the base class.
 * bindSearchView can also set the hint, show the view and focus it. clearSearch empties the text
 * without submitting it, and on lifecycle destroy the view reference is dropped.
 */
package com.ixlevio.common.controller

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixlevio.R
import com.ixlevio.common.eventbus.SearchEventHandler
import model.DataExpiryModel
import extensions.getString
import extensions.focusOnView
import extensions.showView
import base.BaseSearchController

class SearchController<T : DataExpiryModel>(
    private val searchListener: (String) -> Unit
) : BaseSearchController<T>(), LifecycleObserver {

    private var searchView: SearchView? = null
    private var query = ""

    /**
     * Must run before setSearchHint or clearSearch can do anything, since both go through the
     * nullable searchView; binding null makes every later call a no-op.
     */
    fun bindSearchView(searchView: SearchView?, setHint: Boolean = true) {
        this.searchView = searchView
        attachQueryListener()
        if (setHint) {
            setupSearchView()
        }
    }

    private fun attachQueryListener() {
        searchView?.setOnQueryTextListener(createQueryTextListener())
    }

    private fun setupSearchView() {
        searchView?.queryHint = getString(R.string.search_title)
        searchView?.showView()
        searchView?.focusOnView()
    }

    override fun getEventBus(): SearchEventHandler? {
        return null
    }

    override fun onQueryTextChange(query: String) {
        this.query = query
        searchListener.invoke(query)
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    fun setSearchHint(searchHintText: String) {
        searchView?.queryHint = searchHintText
    }

    fun clearSearch() {
        searchView?.setQuery("", false)
        searchView?.clearFocus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference after super.onDestroy stops the controller from holding the view
        // past destroy; later calls become no-ops.
        searchView = null
    }
}
