/*
 * Builds view models that need a GoogleMap by reflectively calling their constructor with the map
 * given here.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap

class MapConfigViewModelFactory(private val googleMap: GoogleMap) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires a public constructor taking exactly one GoogleMap; otherwise reflection throws
        // NoSuchMethodException.
        val constructor = modelClass
            .getConstructor(GoogleMap::class.java)
        return constructor.newInstance(googleMap)
    }
}
