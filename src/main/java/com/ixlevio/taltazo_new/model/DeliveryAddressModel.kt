/*
 * Carries a delivery address between screens through Android parcelling. writeToParcel writes the
 * seven fields in constructor order, and CREATOR reads them back in that same order into a new
 * instance.
 */
package com.ixlevio.taltazo_new.model

import android.os.Parcel
import android.os.Parcelable

/** A delivery address for a bought toll tag; state is the state's name. */
class DeliveryAddressModel(
    val id: Int? = null,
    val house_number: String? = null,
    val address_line_1: String? = null,
    val city: String? = null,
    val state: String? = null,
    val pincode: Int? = null,
    val complete_address: String? = null
) : Parcelable {

    /**
     * The nullable Ints go through writeValue and readValue so a null id or pincode survives the
     * round trip. The reads in createFromParcel must follow this write order field by field, or
     * values land in the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(house_number)
        dest.writeString(address_line_1)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeValue(pincode)
        dest.writeString(complete_address)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeliveryAddressModel> {
        override fun createFromParcel(source: Parcel) = DeliveryAddressModel(
            source.readValue(Int::class.java.classLoader) as Int?, source.readString(), source.readString(),
            source.readString(), source.readString(), source.readValue(Int::class.java.classLoader) as Int?,
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DeliveryAddressModel>(size)
    }
}
