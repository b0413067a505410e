/*
 * Carries a limit's attributes between screens as a Parcelable after Gson fills the fields from
 * the JSON keys. writeToParcel and CREATOR must move the eight fields in the same order and with
 * matching calls, or each field after a mismatch reads the wrong value.
 */
package taltazo.limit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A toll tag's spending limit as the tag's limit attributes give it: its name and amount, what is
 * used of it, its status (DashboardActivity.ACTIVE_LIMIT, BREACHED_LIMIT or deactivated) and when
 * it became so (epoch millis).
 */
class LimitingTaltazoDescription(
    @SerializedName("limit_name") val limitName: String?,
    @SerializedName("limit_amount") val limitAmount: Float?,
    @SerializedName("limit_detail") val limitDetail: String?,
    @SerializedName("limit_status") val limitStatus: String?,
    @SerializedName("used_amount") val usedAmount: Float?,
    @SerializedName("active_since") val activeSince: Long?,
    @SerializedName("breached_at") val breachedAt: Long?,
    @SerializedName("deactivated_at") val deactivatedAt: Long?
) : Parcelable {

    /**
     * Nullable numbers go through writeValue, which stores a type tag so that a null comes back as
     * null. Strings use writeString, which also keeps null. Any reordering or added field here
     * needs the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(limitName)
        parcel.writeValue(limitAmount)
        parcel.writeString(limitDetail)
        parcel.writeString(limitStatus)
        parcel.writeValue(usedAmount)
        parcel.writeValue(activeSince)
        parcel.writeValue(breachedAt)
        parcel.writeValue(deactivatedAt)
    }

    /**
     * The object holds no file descriptors, so there are no content flags to report.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that Java code sees the static CREATOR field that Android
     * looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<LimitingTaltazoDescription> {
        /**
         * Reads the fields in the order they were written. Each readValue result is cast back to
         * its boxed nullable type, so a limit without an amount or dates is restored with nulls.
         */
        override fun createFromParcel(parcel: Parcel) = LimitingTaltazoDescription(
            parcel.readString(),
            parcel.readValue(Float::class.java.classLoader) as Float?,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Float::class.java.classLoader) as Float?,
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Long::class.java.classLoader) as Long?
        )

        /**
         * Used by Android when a Parcel carries an array of these limits.
         */
        override fun newArray(size: Int) = arrayOfNulls<LimitingTaltazoDescription>(size)
    }
}
