package com.ixlevio.vehicle1.eta.model

import android.os.Parcel
import android.os.Parcelable

/** A place picked for the ETA: its address and coordinates (null when the place has none). */
class LocoPlace(
    val address: String?,
    val latitude: Double?,
    val longitude: Double?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeValue(latitude)
        out.writeValue(longitude)
    }

    companion object CREATOR : Parcelable.Creator<LocoPlace> {
        override fun createFromParcel(source: Parcel): LocoPlace = LocoPlace(
            source.readString(),
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readValue(Double::class.java.classLoader) as Double?,
        )

        override fun newArray(size: Int): Array<LocoPlace?> = arrayOfNulls(size)
    }
}
