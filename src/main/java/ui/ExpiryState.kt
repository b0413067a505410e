/*
 * Two expiry states, each holding the lowercase string it stands for.
 */
package ui

enum class ExpiryState(val value: String) {
    EXPIRED("expired"),
    ACTIVE("active")
}
