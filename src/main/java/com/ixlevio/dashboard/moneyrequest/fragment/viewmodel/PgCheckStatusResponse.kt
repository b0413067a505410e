/*
 * Gson fills the class from the status JSON, and the class travels between screens as a
 * Parcelable. writeToParcel and CREATOR pass the ten fields in one fixed order. Nullable numbers
 * and booleans go through writeValue and readValue, which store a type tag with each value, so a
 * null survives the trip. Strings go through writeString.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A payment's status as the backend's status check or the gateway's return link gives it. While
 * stop_hitting_api is false the payment is still being processed and the status is asked again;
 * deep_link is where the app goes once it is settled.
 */
class PgCheckStatusResponse(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("deep_link") private val deepLink: String?,
    @SerializedName("pg_support_phone") val pgSupportPhone: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("stop_hitting_api") private val stopHittingApi: Boolean?,
    @SerializedName("txn_epoch") val txnEpoch: Long?,
    @SerializedName("txn_id") val txnId: String?,
    @SerializedName("vehicle_number") val vehicle_number: String?,
    @SerializedName("from_notification") val from_notification: Boolean?,
    @SerializedName("request_id") val request_id: String?
) : Parcelable {

    /**
     * stopHittingApi and deepLink are private constructor properties, so these getters are their
     * only readers.
     */
    fun getStopHittingApi(): Boolean? = stopHittingApi

    fun getDeepLink(): String? = deepLink

    /**
     * The order here must match createFromParcel field for field. A new field goes at the same
     * position in both, or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeString(deepLink)
        parcel.writeString(pgSupportPhone)
        parcel.writeValue(status)
        parcel.writeValue(stopHittingApi)
        parcel.writeValue(txnEpoch)
        parcel.writeString(txnId)
        parcel.writeString(vehicle_number)
        parcel.writeValue(from_notification)
        parcel.writeString(request_id)
    }

    /**
     * No file descriptors are written, so this is 0.
     */
    override fun describeContents() = 0

    /**
     * Only four of the ten fields are printed.
     */
    override fun toString() = "PgCheckStatusResponse(status=$status, txnId=$txnId, amount=$amount, stopHittingApi=$stopHittingApi)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PgCheckStatusResponse> {
            // readValue takes this class's loader to rebuild the boxed Double, Int, Boolean and
            // Long values.
            private val loader = PgCheckStatusResponse::class.java.classLoader

            override fun createFromParcel(parcel: Parcel) = PgCheckStatusResponse(
                parcel.readValue(loader) as Double?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Boolean?,
                parcel.readString()
            )

            // Parcelable arrays start with null slots of the asked size.
            override fun newArray(size: Int) = arrayOfNulls<PgCheckStatusResponse>(size)
        }
    }
}
