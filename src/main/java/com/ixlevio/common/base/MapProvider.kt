package com.ixlevio.common.base

import com.google.android.gms.maps.GoogleMap

/**
 * Implementers hand out the GoogleMap they hold through getMap(), null while it is not ready.
 */
interface MapProvider {
    fun getMap(): GoogleMap?
}
