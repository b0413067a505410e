package app.documents

import com.yamme1.R
import extensions.getString

object DocumentTypeLabels {

    /**
     * @param documentType define document type [driver, user, vehicle, company]
     *
     * Return Corresponding Document Type Name
     * */
    fun getDocumentTypeName(documentType: String?): String? {
        // Keys match exactly and are case-sensitive. Null or any other type, including "others",
        // gives null, so callers must handle a missing label.
        return when (documentType) {
            "driver" -> getString(R.string.driver_name)
            "user" -> getString(R.string.user_name)
            "vehicle" -> getString(R.string.vehicle_number)
            "company" -> getString(R.string.consigner_name)
            else -> null
        }
    }

    /**
     * @param documentType define document type [driver, user, vehicle, company]
     *
     * Return Corresponding Document Type Details
     * */
    fun getDocumentTypeDetails(documentType: String?): String? {
        // Uses the same keys as getDocumentTypeName; "company" maps to the consignor details
        // string.
        return when (documentType) {
            "driver" -> getString(R.string.driver_details)
            "user" -> getString(R.string.user_details)
            "vehicle" -> getString(R.string.vehicle_details)
            "company" -> getString(R.string.consignor_details)
            else -> null
        }
    }
}
