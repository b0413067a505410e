package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * This is the data model for request for vehicle display number change
 * @Property displayNumber - display number of the vehicle
 */
data class DisplayNumberEditRequestModel(@field:SerializedName("display_number")
                                    val displayNumber:String)
