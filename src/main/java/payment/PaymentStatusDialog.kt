/*
 * Shows a payment's result as an alert: the status picks the title, the response's details form
 * the message, and OK closes it.
 */
package payment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.yamme1.R
import dashboard.moneyrequest.ui.TransactionStatus

/** A payment's outcome (paid, failed, pending) with its amount and transaction id; source names the flow. */
class PaymentStatusDialog(private val response: PgCheckStatusResponse?, private val source: String?) : DialogFragment() {

    /**
     * The no-argument constructor leaves response null, so the dialog then reads as pending with
     * an empty message.
     */
    constructor() : this(null, null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Any status other than succeeded or failed, including a missing one, is shown as pending.
        val title = when (response?.status) {
            TransactionStatus.SUCCEEDED.enumValue -> R.string.payment_successful
            TransactionStatus.FAILED.enumValue -> R.string.payment_failed
            else -> R.string.payment_pending
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(listOfNotNull(response?.vehicle_number, response?.amount?.toString(), response?.txnId).joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
