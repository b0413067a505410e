package utils

import java.util.Locale

/** An amount of money as the price texts show it: grouped thousands and two decimals. */
object AmountFormatter {

    fun format(amount: Double): String = String.format(Locale.US, "%,.2f", amount)
}
