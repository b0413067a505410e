/*
 * Holds every loaded transaction in one list and can show a loader row after them. getItemCount
 * adds one row while loaderVisible is set, getItemViewType calls any position past the
 * transactions LOADER, and onCreateViewHolder makes a bare ProgressBar for that row. setData
 * appends a page and hides the loader, setLoaderVisible toggles it, and clear empties everything;
 * each redraws all rows.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.wallet.model.NewPassbookData
import com.yamme1.R
import util.DateFormatter
import utils.AmountFormatter

/**
 * The wallet passbook's transactions, page after page: what each was, its reference and vehicle,
 * when, and its amount (credits green with +, debits red with -). A loader row may follow them.
 */
class YesWalletPassbookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Grows only through setData and empties only through clear.
     */
    private val transactions = ArrayList<NewPassbookData>()
    private var loaderVisible = false

    class TransactionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.passbook_title_tv)
        val detail: TextView = view.findViewById(R.id.passbook_detail_tv)
        val time: TextView = view.findViewById(R.id.passbook_time_tv)
        val amount: TextView = view.findViewById(R.id.passbook_amount_tv)
    }

    class LoaderHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Adds a page of transactions after those shown. */
    fun setData(page: List<NewPassbookData>) {
        transactions.addAll(page)
        loaderVisible = false
        notifyDataSetChanged()
    }

    fun setLoaderVisible(visible: Boolean) {
        loaderVisible = visible
        notifyDataSetChanged()
    }

    fun clear() {
        transactions.clear()
        loaderVisible = false
        notifyDataSetChanged()
    }

    /**
     * With 10 transactions and the loader visible there are 11 rows; position 10 is LOADER.
     */
    override fun getItemViewType(position: Int) = if (position < transactions.size) ROW else LOADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ROW) {
            TransactionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_yes_wallet_passbook, parent, false))
        } else {
            LoaderHolder(ProgressBar(parent.context))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader rows have nothing to bind.
        if (holder !is TransactionHolder) return
        val transaction = transactions[position]
        val context = holder.itemView.context
        holder.title.text = transaction.valuePoint1
        // valuePoint2 "REF1" with a null valuePoint3 gives "REF1"; both null give an empty line.
        holder.detail.text = listOfNotNull(transaction.valuePoint2, transaction.valuePoint3).joinToString(" · ")
        holder.time.text = DateFormatter.formatEpoch(transaction.transactionTs)
        // Only the exact string "credit" counts as a credit; any other type, null included, shows
        // as a debit.
        val credit = transaction.transactionType == CREDIT
        // A missing or non-numeric amount becomes "", which still gets the sign and the price
        // format.
        val amount = transaction.transactionAmount?.toDoubleOrNull()?.let { AmountFormatter.format(it) } ?: ""
        // The formatted amount fills price_format, and the sign goes before the whole result.
        holder.amount.text = (if (credit) "+ " else "- ") + String.format(context.getString(R.string.price_format), amount)
        holder.amount.setTextColor(ContextCompat.getColor(context, if (credit) R.color.successtextgreen else R.color.errortext_red))
    }

    override fun getItemCount() = transactions.size + if (loaderVisible) 1 else 0

    companion object {
        private const val ROW = 0
        private const val LOADER = 1
        const val CREDIT = "credit"
    }
}
