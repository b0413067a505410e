package com.ixlevio.vehicle1.duty.model

import com.google.gson.annotations.SerializedName

/** A consignor company a vehicle is on duty for. */
class Company {
    @SerializedName("name") var name: String? = null
    @SerializedName("id") var id: Int? = null
}
