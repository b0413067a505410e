package requestform

import android.os.Parcel
import android.os.Parcelable

/** A kind of vehicle the user may run: its name, icon, category number and colours. */
class VehicleType(
    val name: String?,
    val icon: Int,
    val num: Int,
    val backgroundColor: Int,
    val statusBar: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(icon)
        parcel.writeInt(num)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(statusBar)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VehicleType> {
        override fun createFromParcel(parcel: Parcel) = VehicleType(
            parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<VehicleType?> = arrayOfNulls(size)
    }
}
