/*
 * Binds a list of NewPassbookData to passbook rows, each showing three text values, an amount
 * formatted with the debit pattern in the error red color, and the transaction time as a date and
 * a time. The list given to the constructor becomes the base adapter's mConfigList, which both
 * binding and the item count read.
 */
package taltazo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemPassbookBinding
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.wallet.model.NewPassbookData
import com.yamme1.R
import extensions.ViewExtensions
import formats.DateFormats
import java.util.Date
import utils.AmountFormatter
import viewholders.PassbookViewHolder

class PassbookAdapter(mConfigList: MutableList<NewPassbookData>) :
    BaseRecyclerAdapter<PassbookViewHolder, NewPassbookData>() {

    init {
        this.mConfigList = mConfigList
    }

    override fun onBindViewHolder(holder: PassbookViewHolder, position: Int) {
        val passBookData = mConfigList[position]
        // A null entry is skipped, which leaves the holder's views as they were.
        passBookData?.let { bindPassbookData(holder, it) }
    }

    private fun bindPassbookData(holder: PassbookViewHolder, data: NewPassbookData) {

        // The color is resolved from the application context, so binding needs no view context.
        val red = ContextCompat.getColor(LocoApplication.getInstance(), R.color.errortext_red)
        val color: Int = red

        val debitAmountPattern = ViewExtensions.getString(this, R.string.debit_amount)

        val pattern = debitAmountPattern

        holder.icon.setImageResource(R.drawable.ic_debit_grey)

        holder.valuePoint2.text = data.valuePoint2
        holder.valuePoint1.text = data.valuePoint1
        holder.valuePoint3.text = data.valuePoint3

        data.transactionAmount?.let {
            val amountDouble = it.toDouble()
            val credit = String.format(pattern, AmountFormatter.format(amountDouble))
            holder.amount.text = credit
            holder.amount.setTextColor(color)
        } ?: run {
            // Cleared so that a recycled holder does not keep the previous row's amount.
            holder.amount.text = ""
        }

        data.transactionTs?.let {
            // The timestamp is taken as epoch milliseconds. The same instant is formatted once as
            // a date and once as a time, then joined by the str_comma_str pattern.
            val transactionTs = it.toLong()
            holder.time.text = String.format(
                ViewExtensions.getString(this, R.string.str_comma_str),
                DateFormats.dateFormat.format(Date(transactionTs)),
                DateFormats.timeFormat().format(Date(transactionTs))
            )
        } ?: run {
            holder.time.text = ViewExtensions.getString(this, R.string.no_time)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassbookViewHolder {
        val binding = ItemPassbookBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PassbookViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // This count includes null entries, which onBindViewHolder skips.
        return mConfigList.size
    }
}
