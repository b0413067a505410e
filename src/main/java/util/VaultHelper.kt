package util

/** Checks on values read from the server before they are parsed. */
object VaultHelper {
    /** True when the text is a whole number (an optional minus sign, then digits). */
    fun verifyNumericValidity(value: String): Boolean = value.matches(Regex("-?\\d+"))
}
