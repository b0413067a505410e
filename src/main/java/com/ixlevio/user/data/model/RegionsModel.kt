package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/** A region the user may work in. */
data class RegionsModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null
)
