/*
 * Geofence model that Gson fills from JSON and that moves between Android components as a
 * Parcelable. Coordinates arrive as strings, and latLng parses them into a map LatLng.
 * writeToParcel and the parcel constructor, reached through CREATOR, must agree on field order and
 * types.
 */
package com.ixlevio.user.geofence.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.android.gms.maps.model.LatLng

class Geofence : Parcelable{

    @SerializedName("id")
    internal var id: Int? = null
    @SerializedName("name")
    internal var name: String? = null
    @SerializedName("lat")
    internal var lat: String? = null
    @SerializedName("long")
    internal var lng: String? = null
    @SerializedName("radius")
    internal var radius: Int? = null
    @SerializedName("updated_at")
    internal var updatedAt: Long? = null
    @SerializedName("bounding_box")
    internal var boundingBox : List<BoundingBox>? = null

    /**
     * Public view of the internal lng field, so code outside the module reads and writes the same
     * value.
     */
    var long: String?
        get() = lng
        set(long) {
            this.lng = long
        }

    /**
     * Reads must follow the order writeToParcel writes: id, name, lat, lng, radius, updatedAt, latLng.
     * Reordering either side shifts every later value.
     */
    protected constructor(parcel: Parcel) {
        id = parcel.readInt()
        name = parcel.readString()
        lat = parcel.readString()
        lng = parcel.readString()
        radius = parcel.readInt()
        updatedAt = parcel.readLong()
        // Consumes the LatLng written last so the parcel position stays in step; the value is
        // discarded because latLng is recomputed from lat and lng.
        parcel.readParcelable<LatLng>(LatLng::class.java.classLoader)
    }

    /**
     * Parses on every access: for example, lat "12.5" and lng "77.25" give LatLng(12.5, 77.25). A
     * null or non-numeric string throws.
     */
    val latLng: LatLng
        get() = LatLng(java.lang.Double.parseDouble(lat!!), java.lang.Double.parseDouble(lng!!))

    /**
     * id, radius and updatedAt must be set and lat and lng must be parseable; otherwise a !! or
     * the latLng parse throws before the parcel is complete.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id!!)
        parcel.writeString(name)
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeInt(radius!!)
        parcel.writeLong(updatedAt!!)
        parcel.writeParcelable(latLng, i)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Geofence> = object : Parcelable.Creator<Geofence> {
            override fun createFromParcel(parcel: Parcel): Geofence {
                return Geofence(parcel)
            }

            override fun newArray(size: Int): Array<Geofence?> {
                return arrayOfNulls(size)
            }
        }
    }

}
