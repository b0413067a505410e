/*
 * Maps the status code in FeatureFlags.kycStatusValue to a display label.
 */
package app.imageviewer

import util.FeatureFlags

object KycStatusLabels {
    fun getStatusLabel(): String {
        // An unmatched code, such as 7, gives an empty string.
        return when (FeatureFlags.kycStatusValue) {
            KycStatus.PENDING.statusValue -> "Pending"
            KycStatus.IN_REVIEW.statusValue -> "In Review"
            KycStatus.REJECTED.statusValue -> "Rejected"
            KycStatus.VERIFIED.statusValue -> "Verified"
            else -> ""
        }
    }
}
