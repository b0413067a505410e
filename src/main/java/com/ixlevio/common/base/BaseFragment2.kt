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

    // WALLET: the screen's controller is set up once its view exists; the title goes to the host.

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
}
