package com.ixlevio.user.geofence.model

import c8.c_2

/**
 * Both fields are nullable, so check success and geofence before use.
 */
class CreateGeofenceRes {
    @c_2("success")
    var success : Boolean? = false
    @c_2("polygon")
    var geofence : Geofence? = null
}
