package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPassbookBinding

/** One passbook row: its icon, texts, amount and time. */
class PassbookViewHolder(binding: ItemPassbookBinding) : RecyclerView.ViewHolder(binding.root) {
    val icon = binding.icon
    val valuePoint1 = binding.valuePoint1
    val valuePoint2 = binding.valuePoint2
    val valuePoint3 = binding.valuePoint3
    val amount = binding.amount
    val time = binding.time
}
