/*
 * Shows vehicle classes with image, name and price, and lets the user select one at a time,
 * reporting the choice through selectedVehicleClass. The selection is a row index changed by row
 * clicks or by selectVehicleClass, both through setSelectedPosition, which redraws the old and new
 * rows. onBindViewHolder then checks the box and highlights only the selected row. clearSelection
 * removes the mark without calling the callback.
 */
package taltazo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.VehicleClassItemBinding
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.taltazo_new.model.NPCIClassModel
import com.yamme1.R
import extensions.ImageLoader
import util.ThemeColors
import viewholder.BaseViewHolder
import android.view.View

class VehicleClassAdapter(
    vehicleList: List<NPCIClassModel>,
    private val selectedVehicleClass: (NPCIClassModel) -> Unit
) : BaseRecyclerAdapter<VehicleClassAdapter.VehicleClassViewHolder, NPCIClassModel>() {
    /**
     * -1 means no class is selected; any other value indexes mConfigList.
     */
    private var selectedPosition = -1

    init {
        mConfigList = vehicleList.toMutableList()
    }

    private fun setSelectedPosition(position: Int) {
        // Drops the -1 that comes from an unknown id in selectVehicleClass or from a click on a
        // row that has no adapter position.
        if (position > -1) {
            val previous = selectedPosition
            selectedPosition = position
            if (previous != -1) {
                notifyItemChanged(previous)
            }
            notifyItemChanged(selectedPosition)
            selectedVehicleClass.invoke(mConfigList[selectedPosition])
        }
    }

    fun selectVehicleClass(npciClassModel: NPCIClassModel) {
        val index = mConfigList.indexOfFirst {
            // Lookup is by id, so the passed instance need not be the one held in the list.
            it.id == npciClassModel.id
        }

        setSelectedPosition(index)
    }

    fun clearSelection() {
        val previous = selectedPosition
        // Nothing is redrawn when no row is selected. Otherwise only the old row is redrawn, and
        // selectedVehicleClass is not called.
        if (previous == -1) {
            return
        }
        selectedPosition = -1
        notifyItemChanged(previous)
    }

    inner class VehicleClassViewHolder(val binding: VehicleClassItemBinding) :
        BaseViewHolder<NPCIClassModel>(binding.root) {
        override fun setData(t: NPCIClassModel) {
            ImageLoader.loadImage(binding.vehicleClassIv, t.image_url)
            binding.name.text = t.name
            // cost_breakup is nullable, so price_format may receive null as its argument.
            binding.price.text =
                itemView.context.getString(R.string.price_format, t.cost_breakup?.totalString)
        }

        override fun setListeners() {
            itemView.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(it: View) {
            setSelectedPosition(adapterPosition)
        }
    }

    override fun onBindViewHolder(
        holder: VehicleClassViewHolder,
        position: Int
    ) {
        holder.setData(mConfigList[position])

        // Both branches set the checkbox and background, since a recycled holder may still show a
        // previous row's selection.
        if (selectedPosition != position) {
            holder.binding.checkBox.isChecked = false
            holder.binding.container.setBackgroundColor(ThemeColors.getThemeColor(R.color.white))
        } else {
            holder.binding.checkBox.isChecked = true
            holder.binding.container.setBackgroundColor(ThemeColors.highlightColor())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VehicleClassViewHolder {
        val binding = VehicleClassItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VehicleClassViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mConfigList.size
    }
}
