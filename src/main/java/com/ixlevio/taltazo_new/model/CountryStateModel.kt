package com.ixlevio.taltazo_new.model

/** A state in the address form's list; the list shows its name. */
class CountryStateModel(val id: Int, val stateName: String) {
    override fun toString() = stateName
}

/** The states and union territories a tag is delivered to, in the order the server numbers them. */
enum class CountryStateEnum(val stateName: String) {
    ANDHRA_PRADESH("Andhra Pradesh"), ASSAM("Assam"), BIHAR("Bihar"), DELHI("Delhi"), GOA("Goa"),
    GUJARAT("Gujarat"), HARYANA("Haryana"), KARNATAKA("Karnataka"), KERALA("Kerala"),
    MADHYA_PRADESH("Madhya Pradesh"), MAHARASHTRA("Maharashtra"), ODISHA("Odisha"), PUNJAB("Punjab"),
    RAJASTHAN("Rajasthan"), TAMIL_NADU("Tamil Nadu"), TELANGANA("Telangana"),
    UTTAR_PRADESH("Uttar Pradesh"), WEST_BENGAL("West Bengal")
}
