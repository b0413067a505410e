/*
 * Gson maps the JSON "input_type" and "data" fields onto this nullable holder of asset input
 * entries.
 */
package com.ixlevio.reports.asset.model

import com.google.gson.annotations.SerializedName

data class AssetInputResponse (
    @SerializedName("input_type")
    var type: String ?=null,

    @SerializedName("data")
    var assetInputResponseDataList: List<AssetInputData> ?=null
)
