package com.ixlevio.user.geofence.model

import c8.c_2

/**
 * Both coordinates stay strings, so callers must parse them before numeric use.
 */
class BoundingBox {
    @c_2("lat")
    var lat : String? = null
    @c_2("long")
    var long : String? = null
}
