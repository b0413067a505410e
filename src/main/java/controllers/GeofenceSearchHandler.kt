package controllers

import androidx.appcompat.widget.SearchView
import presenter.GeofencePresenter

/** The toolbar's search: each change of the text filters the presenter's geofences by name. */
class GeofenceSearchHandler(private val searchView: SearchView, presenter: GeofencePresenter) {
    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                presenter.search(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                presenter.search(newText)
                return true
            }
        })
    }

    fun release() = searchView.setOnQueryTextListener(null)
}
