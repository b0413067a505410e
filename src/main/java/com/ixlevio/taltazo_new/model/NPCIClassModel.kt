package com.ixlevio.taltazo_new.model

import com.google.gson.annotations.SerializedName

/** A vehicle class for a toll tag (NPCI's classes): its picture, whether it is private, its price. */
class NPCIClassModel(
    val id: String? = null,
    val name: String? = null,
    val image_url: String? = null,
    val is_private: Boolean? = null,
    val cost_breakup: CostBreakup? = null
)

/** What a tag of a class costs: issuance, its GST and delivery, and the total as shown. */
class CostBreakup(
    val tag_issuance_fee: Double? = null,
    val gst_on_tag_issuance_fee: Double? = null,
    val delivery_charges: Double? = null,
    @SerializedName("total") val totalString: String? = null
)
