/*
 * Shows vehicle rows with distance, vehicle number and time, and highlights one selected row. A
 * tap moves the highlight, redraws the old and new rows, and reports the new index through
 * vehicleSelectedCallback. setSelectedPosition moves the highlight without calling the callback.
 */
package app.prisavel.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.VehicleItemBinding
import com.ixlevio.prisavel.model.VehicleLocation
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import util.DateFormatter
import util.ThemeColors

class VehicleListAdapter(
    vehicleLocations: MutableList<VehicleLocation>,
    val vehicleSelectedCallback: (Int) -> Unit,
) :
    BaseRecyclerAdapter<VehicleListAdapter.VehicleViewHolder, VehicleLocation>() {
    /**
     * Index of the highlighted row; because it starts at 0, the first row is highlighted before
     * any tap.
     */
    private var selectedPosition = 0

    init {
        mConfigList = vehicleLocations
    }

    override fun onBindViewHolder(
        holder: VehicleViewHolder,
        position: Int,
    ) {
        val item = mConfigList[position]
        holder.bind(item)
        // Both branches set a color because recycled views keep the background of the row they
        // showed before.
        holder.itemView.setBackgroundColor(
            if (selectedPosition == position) {
                ThemeColors.highlightColor()
            } else {
                Color.TRANSPARENT
            },
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): VehicleViewHolder {
        val binding = VehicleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mConfigList.size
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyItemChanged(position)
    }

    inner class VehicleViewHolder(private val binding: VehicleItemBinding) : RecyclerView.ViewHolder(binding.rootView) {
        init {
            itemView.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            // The position is NO_POSITION when the adapter position of the row is unknown, for
            // example during a pending update, and the tap is then ignored.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                // The old row is notified first so it rebinds with a transparent background. For
                // example, tapping row 3 while row 0 is selected redraws rows 0 and 3 and then
                // calls back with 3.
                notifyItemChanged(selectedPosition)
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(selectedPosition)
                vehicleSelectedCallback(selectedPosition)
            }
        }

        fun bind(item: VehicleLocation) {
            // A null distance sets null text, which leaves the view empty.
            binding.distanceTv.text = item.distance?.valueUptoOneDecimalWithUnit
            binding.vehicleNumberTv.text = item.vehicleNumber
            binding.timeTv.text =
                DateFormatter.formatTime(
                    item.time,
                    binding.rootView.context,
                )
        }
    }
}
