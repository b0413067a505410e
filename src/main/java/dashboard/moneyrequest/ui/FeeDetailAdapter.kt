/*
 * Shows a list of fee entries in a RecyclerView, one row per entry, with each row inflated from
 * the item_txn_conv_fee layout. The adapter keeps the possibly null list it was given. Each view
 * holder binds one entry at a time into its view-binding fields: title, convenience fee, optional
 * subtitle and a formatted total.
 */
package dashboard.moneyrequest.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTxnConvFeeBinding
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse
import com.yamme1.R

class FeeDetailAdapter(
        private val feeDetails: List<AddMoneySuccessResponse.FeeDetail>?
) : RecyclerView.Adapter<FeeDetailAdapter.FeeDetailViewHolder>() {

    override fun onBindViewHolder(holder: FeeDetailViewHolder, position: Int) {
        // Rows exist only when the list is non-null, because the item count falls back to 0, so
        // this null check only guards the call itself.
        feeDetails?.get(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeeDetailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_txn_conv_fee, parent, false)
        return FeeDetailViewHolder(itemView)
    }

    override fun getItemCount() = feeDetails?.size ?: 0

    class FeeDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context = itemView.context
        private val binding = ItemTxnConvFeeBinding.bind(itemView)

        fun bind(addMoneyFeeDetail: AddMoneySuccessResponse.FeeDetail) {
            addMoneyFeeDetail.paymentMethodTitle?.let { binding.tvPaymentMethodTitle.text = it }
            addMoneyFeeDetail.convenienceFee?.let { binding.tvConvenienceFee.text = it }

            // A null or empty subtitle hides its view entirely rather than leaving a blank line.
            if (addMoneyFeeDetail.paymentMethodSubTitle.isNullOrEmpty())
                binding.tvPaymentMethodSubtitle.visibility = View.GONE
            else
                binding.tvPaymentMethodSubtitle.text = (addMoneyFeeDetail.paymentMethodSubTitle)

            // The total goes through the price_format string resource as text, not as a number.
            binding.tvTotalAmount.text = String.format(context.getString(R.string.price_format),
                    addMoneyFeeDetail.totalAmount?.toString())
        }
    }
}
