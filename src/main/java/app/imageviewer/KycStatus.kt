/*
 * Gives each KYC status an integer code; codes don't follow declaration order.
 */
package app.imageviewer

enum class KycStatus(val statusValue: Int) {
    PENDING(0),
    IN_REVIEW(10),
    VERIFIED(15),
    REJECTED(5)
}
