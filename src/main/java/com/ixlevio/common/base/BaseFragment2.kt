package com.ixlevio.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment

/**
 * Base of the fragments that may carry a search box. A fragment with a view binding hands its root
 * through getBindingRootView; setupUI returns that root, or inflates the layout when there is none.
 */
abstract class BaseFragment2 : Fragment() {

    abstract fun getScreenName(): String?

    /** Hooks the screen's search box up, when it has one. */
    abstract fun initSearch(searchView: SearchView?)

    open fun getBindingRootView(): View? = null

    fun setupUI(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View =
        getBindingRootView() ?: inflater.inflate(layoutId, container, false)

    // The screen's controller is set up once its view exists; the title goes to the host.

    /** Sets up the screen's controller on its view (passbook, add money). */
    open fun setupController(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupController(view)
    }

    /** The host's title while this screen shows. */
    fun setTitle(title: String) {
        activity?.title = title
    }

    /** The screen's search menu item opened or closed. */
    open fun onMenuItemActionExpand() {
    }

    open fun onMenuItemActionCollapse() {
    }

    // The screen's own dependencies, set up when it is created (the vehicle name picker
    // has none); a screen that asks for an options menu gets the list menu, whose search box is
    // handed to initSearch and whose opening and closing reach the two hooks above.
    open fun setupComponent() {
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setupComponent()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        inflater.inflate(com.yamme1.R.menu.menu_entity_name_list, menu)
        val searchItem = menu.findItem(com.yamme1.R.id.action_search)
        searchItem.setOnActionExpandListener(object : android.view.MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: android.view.MenuItem): Boolean {
                this@BaseFragment2.onMenuItemActionExpand()
                return true
            }

            override fun onMenuItemActionCollapse(item: android.view.MenuItem): Boolean {
                this@BaseFragment2.onMenuItemActionCollapse()
                return true
            }
        })
        initSearch(searchItem.actionView as? SearchView)
    }
}
