/*
 * Turns the query parameters of an intent's data URI into a payment gateway status response, or
 * returns null when a present value cannot be converted. The amount parameter's key comes from a
 * string resource, while the other keys are literal. On failure it shows a generic error toast and
 * formats the raw amount, status and epoch values together with the exception.
 */
package dashboard.moneyrequest.ui

import android.content.Intent
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.yamme1.R
import extensions.getStringRes
import util.ToastUtils

object PgCheckStatusParser {

    /**
     * A missing parameter just leaves its field null, since every read is null-safe. Only a
     * present but malformed value, such as status "abc" reaching toInt, throws and lands in the
     * catch.
     */
    fun parse(intent: Intent): PgCheckStatusResponse? {
        val context = LocoApplication.getAppContext()
        try {
            return PgCheckStatusResponse(
            intent.data?.getQueryParameter(context.getString(R.string.amount_small_text))?.toDouble(),
            null,
            intent.data?.getQueryParameter("pg_support_phone"),
            intent.data?.getQueryParameter("status")?.toInt(),
            true,
            intent.data?.getQueryParameter("txn_epoch")?.toLong(),
            intent.data?.getQueryParameter("txn_id"),
            intent.data?.getQueryParameter("vehicle_number") ,
            intent.data?.getBooleanQueryParameter("from_notification", false),
            intent.data?.getQueryParameter("request_id")
            )
        } catch (e: Exception) {
            // The toast is shown before the failure details are formatted.
            ToastUtils.showToast(R.string.some_err_occ)
            logParseError(
                intent.data?.getQueryParameter(context.getString(R.string.amount_small_text)),
                intent.data?.getQueryParameter("status"),
                intent.data?.getQueryParameter("txn_epoch"),
                e)
        }
        return null
    }

    /**
     * Formats the parse failure details with the exception logger format
     */
    private fun logParseError(amount: String?, status: String?, txnEpoch: String?, ex: Exception) {
        // Puts the exception text first, then three name/value pairs: the amount key and value,
        // "status" and its value, and "txn_epoch" and its value.
        String.format(
            getStringRes(R.string.exception_logger_format),
            ex.toString(), getStringRes(R.string.amount_small_text), amount, "status", status, "txn_epoch", txnEpoch)
    }
}
