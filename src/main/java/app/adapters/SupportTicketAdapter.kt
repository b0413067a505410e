/*
 * Lists support tickets, binding each one's title, number, vehicle number, last-change time and a
 * colour-coded status badge, and reports a tapped ticket to the constructor callback. Rows come
 * from the base adapter's item list by position. The badge's label and colour are both looked up
 * in TicketStatus from the ticket's status code.
 */
package app.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import app.binding.ItemSupportTicketBinding
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.helpdesk.models.SupportTicket
import com.yamme1.R
import formats.DateFormats
import extensions.hide
import extensions.setBackgroundDrawable
import extensions.setPaddingDp
import extensions.setTextOrHide
import extensions.toDateMillis
import util.ThemeColors
import tickets.TicketStatus
import viewholder.BaseViewHolder

class SupportTicketAdapter(private val supportTicketClickListener: (model: SupportTicket) -> Unit) :
    BasePaginatedListAdapter<SupportTicket>() {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_support_ticket
    }

    override fun createViewHolder(
        itemViewType: Int,
        viewType: View,
        parent: ViewGroup
    ): BaseViewHolder<SupportTicket> {
        val binding =
            ItemSupportTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SupportTicketViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<SupportTicket>,
        position: Int
    ) {
        holder.setData(getItems()[position])
    }

    inner class SupportTicketViewHolder(itemBinding: ItemSupportTicketBinding) :
        BaseViewHolder<SupportTicket>(itemBinding.root) {
        private val binding = itemBinding
        private fun setTicketStatus(ticketStatus: Int) {
            val statusLabel = TicketStatus.labelFor(ticketStatus)
            binding.ticketStatusTv.apply {
                text = statusLabel
                // The text colour and the badge fill share this colour, so a status always shows
                // as one hue.
                val color = ContextCompat.getColor(context, TicketStatus.colorResFor(ticketStatus))
                setTextColor(color)
                setPaddingDp(startDp = 0, topDp = 12, endDp = 0, bottomDp = 4)
                // Rounded badge tinted with the status colour at reduced alpha
                setBackgroundDrawable(null, (ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_white_rounded_12
                )?.mutate() as? GradientDrawable)?.apply {
                    // The drawable was mutated first, so setting its colour does not change other
                    // views that load the same rounded background.
                    setColor(ThemeColors.withAlpha(color, 51))
                })
            }
        }


        override fun setListeners() = Unit


        @SuppressLint("StringFormatInvalid")
        override fun setData(item: SupportTicket) {
            binding.ticketTitleTv.text = item.title
            binding.ticketNumberTv.text = item.ticketNumber
            binding.vehicleNumberTv.setTextOrHide(item.vehicleNumber)
            // A recycled row may have had the time hidden, so the view is made visible again
            // whenever updatedAt is present; a null updatedAt hides it instead.
            item.updatedAt?.let { updateAt ->
                binding.ticketUpdateTimeTv.visibility = View.VISIBLE
                val updateAtFormatted = updateAt.toDateMillis()
                // When the update time equals the creation time, the time is labelled with the
                // created_at pattern. For example, updatedAt 500 with createdAt 500 picks
                // created_at, while createdAt 400 or null picks updated_at.
                val format = if (updateAt == item.createdAt?.toLong()) {
                    binding.root.context.getString(R.string.created_at)
                } else {
                    binding.root.context.getString(R.string.updated_at)
                }
                binding.ticketUpdateTimeTv.text =
                    String.format(format, DateFormats.formatter.format(updateAtFormatted))
            } ?: binding.ticketUpdateTimeTv.hide()
            // A null status is treated as code 0.
            setTicketStatus(item.status ?: 0)
            binding.root.setOnClickListener {
                supportTicketClickListener.invoke(item)
            }
        }
    }
}
