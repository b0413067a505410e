package com.ixlevio.common.base

import com.google.android.gms.maps.GoogleMap

/**
 * Implementers hand out the GoogleMap they hold through map.
 */
interface MapProvider {
    val map:GoogleMap
}
