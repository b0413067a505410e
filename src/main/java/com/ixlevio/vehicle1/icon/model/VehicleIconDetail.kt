/*
 * Holds a vehicle's icon as Gson fills it from JSON and carries it between screens as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same values in the same
 * order: kind, id, custom flag, service URL, the optional movement-status icons, then the expiry
 * time. Search matches only on the kind, ignoring case.
 */
package com.ixlevio.vehicle1.icon.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.DataExpiryModel

/** The icon a vehicle is shown with: its kind, id, whether custom, and its URLs. */
class VehicleIconDetail(
    @SerializedName("kind") var iconKind: String? = null,
    @SerializedName("id") var vehicleIconId: Int? = null,
    @SerializedName("is_custom") var isCustom: Boolean = false,
    @SerializedName("service_url") var serviceUrl: String? = null,
    @SerializedName("movement_status_icon") var movementStatusIcon: MovementStatusIcon? = null,
) : DataExpiryModel(), Parcelable, com.ixlevio.common.base.BaseItem {

    // The icon cache (VehicleIconManager) keeps each icon under its kind and id.
    override fun getUniqueId(): String = "${iconKind}_${vehicleIconId}"

    /**
     * A null search text or a null kind never matches; "tru" matches the kind "Truck".
     */
    override fun doesSearchPresent(searchText: String?): Boolean =
        searchText != null && iconKind?.contains(searchText, ignoreCase = true) == true

    // Handed to the ETA screen in its arguments.
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconKind)
        // writeValue tags the value's type, so a null id reads back as null rather than 0.
        out.writeValue(vehicleIconId)
        out.writeInt(if (isCustom) 1 else 0)
        out.writeString(serviceUrl)
        val icons = movementStatusIcon
        // Presence flag: 0 means no movement icons follow, 1 means five strings follow in the
        // order running, stopped, deviceOffline, idle, lowGps.
        out.writeInt(if (icons == null) 0 else 1)
        icons?.let { listOf(it.running, it.stopped, it.deviceOffline, it.idle, it.lowGps).forEach(out::writeString) }
        // Written last because createFromParcel reads it only after building the object.
        out.writeLong(dataExpiryTime)
    }

    companion object CREATOR : Parcelable.Creator<VehicleIconDetail> {
        override fun createFromParcel(source: Parcel): VehicleIconDetail = VehicleIconDetail(
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readInt() == 1,
            source.readString(),
            if (source.readInt() == 0) null else MovementStatusIcon().apply {
                // These five reads mirror the listOf order used when writing; swapping any two
                // gives each state the other's icon.
                running = source.readString()
                stopped = source.readString()
                deviceOffline = source.readString()
                idle = source.readString()
                lowGps = source.readString()
            },
        ).apply { dataExpiryTime = source.readLong() }

        override fun newArray(size: Int): Array<VehicleIconDetail?> = arrayOfNulls(size)
    }
}
