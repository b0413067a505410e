/*
 * Shows delivery addresses as rows the user can select one at a time, and reports each selection
 * to the caller through selectedDeliveryAddress. The selection is kept as a row index.
 * setSelectedAddress and row clicks both change it through setSelectedPosition, which redraws the
 * old and new rows so onBindViewHolder can restyle them. Only the selected row shows its edit
 * icon, and a tap on that icon calls editDeliveryAddressClicked.
 */
package taltazo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DeliveryAddressItemBinding
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.yamme1.R
import extensions.hide
import extensions.setVisible
import extensions.show
import util.ThemeColors
import viewholder.BaseViewHolder

class DeliveryAddressAdapter(
    addressList: List<DeliveryAddressModel>,
    private val selectedDeliveryAddress: (DeliveryAddressModel) -> Unit,
    val editDeliveryAddressClicked: (Boolean) -> Unit
) : BaseRecyclerAdapter<DeliveryAddressAdapter.DeliveryAddressViewHolder, DeliveryAddressModel>() {
    /**
     * Index of the selected row in mConfigList, or -1 while nothing is selected.
     */
    private var selectedPosition = -1

    init {
        mConfigList = addressList.toMutableList()
    }

    fun setSelectedAddress(deliveryAddress: DeliveryAddressModel) {
        // Matches by id, so a different instance with the same id still selects that row. An id
        // that is not in the list gives -1, and nothing changes.
        val index = mConfigList.indexOfFirst {
            it.id == deliveryAddress.id
        }

        setSelectedPosition(index)
    }

    private fun setSelectedPosition(position: Int) {
        // Negative positions are dropped. This covers the -1 from indexOfFirst and
        // RecyclerView.NO_POSITION from adapterPosition.
        if (position > -1) {
            val previous = selectedPosition
            selectedPosition = position
            // Example: with row 0 selected, picking row 2 redraws rows 0 and 2, then passes item 2
            // to the callback. Picking the same row again still redraws it and calls the callback
            // again.
            if (previous != -1) {
                notifyItemChanged(previous)
            }
            notifyItemChanged(selectedPosition)
            selectedDeliveryAddress.invoke(mConfigList[selectedPosition])
        }
    }

    inner class DeliveryAddressViewHolder(val binding: DeliveryAddressItemBinding) :
        BaseViewHolder<DeliveryAddressModel>(binding.root) {
        override fun setData(t: DeliveryAddressModel) {
            binding.addressText.text = t.complete_address
            binding.editAddressIv.setOnClickListener {
                onEditClick(it)
            }
        }

        override fun setListeners() {
            itemView.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onEditClick(it: View) {
            // The icon is shown only on the selected row, so only taps there count. The callback
            // always receives true.
            if (binding.editAddressIv.visibility == View.VISIBLE) {
                editDeliveryAddressClicked.invoke(true)
            }
        }

        private fun onItemClick(it: View) {
            setSelectedPosition(adapterPosition)
        }

    }

    override fun onBindViewHolder(
        holder: DeliveryAddressViewHolder,
        position: Int
    ) {
        // With three items lastIndex is 2, so rows 0 and 1 show a separator and row 2 does not.
        holder.binding.separator.setVisible(position != mConfigList.lastIndex)
        holder.setData(mConfigList[position])
        // Debug message; it is built but not logged
        "onBindViewHolder: ${mConfigList[position].id}"
        // Every row is restyled on each bind because a recycled holder keeps the previous row's
        // text color, selected state and icon.
        if (selectedPosition != position) {
            holder.binding.addressText.setTextColor(ThemeColors.getThemeColor(R.color.smalltext_lightgrey))
            holder.binding.container.isSelected = false
            holder.binding.editAddressIv.hide()
        } else {
            holder.binding.addressText.setTextColor(ThemeColors.getThemeColor(R.color.listprimary_black))
            holder.binding.container.isSelected = true
            holder.binding.editAddressIv.show()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeliveryAddressViewHolder {
        val binding = DeliveryAddressItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeliveryAddressViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mConfigList.size
    }
}
