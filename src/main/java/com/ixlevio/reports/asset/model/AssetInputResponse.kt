package com.ixlevio.reports.asset.model

import c8.c_2
import ej.AssetInputData

/**
 * Both fields default to null, so a payload lacking either key leaves that field null.
 */
data class AssetInputResponse (
    @c_2("input_type")
    var type: String ?=null,

    @c_2("data")
    var assetInputResponseDataList: List<AssetInputData> ?=null
)
