/*
 * Gson reply model: a success flag, plus the geofence sent under "polygon".
 */
package com.ixlevio.user.geofence.model

import com.google.gson.annotations.SerializedName

class CreateGeofenceRes {
    @SerializedName("success")
    var success : Boolean? = false
    @SerializedName("polygon")
    var geofence : Geofence? = null
}
