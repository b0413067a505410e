/*
 * Gson model for an input report response: the list of entries and the input type.
 */
package com.ixlevio.reports.input

import com.google.gson.annotations.SerializedName

class InputRequestResponse {

    @SerializedName("data")
    var inputRequestResponseDataList: List<InputData>? = null

    @SerializedName("input_type")
    var type: String? = null

}
