/*
 * Shows vehicle icons in a RecyclerView in which one row is marked selected with a checked radio
 * button and a highlight background. onBindViewHolder binds the image and selection state, then
 * attaches a click listener. A click moves the selection: it unchecks the remembered previous row
 * views and posts an IconSelectedEvent on EventBus. The adapter tracks selectedPosition together
 * with the radio button and container of the selected row, and both bindSelection and
 * onItemClicked update them. PROFILE adapters post the icon itself, while other adapter types post
 * its position.
 */
package app.vehicle.icons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.VehicleIconItemBinding
import app.di.AppComponentHolder
import app.vehicleicon.VehicleIconManager
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel.AdapterType
import com.yamme1.R
import util.ThemeColors
import extensions.load
import cluster.ClusterPreferences
import org.greenrobot.eventbus.EventBus
import events.IconSelectedEvent

class VehicleIconAdapter(
    private val iconList: List<VehicleIconDetail?>,
    private var selectedPosition: Int,
    private val adapterType: AdapterType
) :
    BaseRecyclerAdapter<VehicleIconAdapter.VehicleIconViewHolder, VehicleIconDetail?>() {
    /**
     * These hold the views of the row last drawn or clicked as selected; the next click clears
     * them before taking the new row.
     */
    private var selectedRadioButton: RadioButton? = null
    private var selectedContainer: ConstraintLayout? = null

    init {
        AppComponentHolder.getInstance().getViewComponent().inject(this)
        // Debug text only; the result is not used.
        "iconList1: ${VehicleIconManager.getInstance().allIconsCopy} "
    }

    inner class VehicleIconViewHolder(private val binding: VehicleIconItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val radioButton: AppCompatRadioButton = binding.radioButton
        val container: ConstraintLayout = binding.vehicleCl
        fun bind(vehicleIcon: VehicleIconDetail?) {
            if (vehicleIcon != null) {
                // Custom icons load serviceUrl as a complete URL and are skipped when it is null;
                // built-in icons get the cluster base URL prefixed.
                if (vehicleIcon.isCustom) {
                    vehicleIcon.serviceUrl?.let { url ->
                        binding.icon.load(url
                        )
                    }
                } else {
                    val imageUrl = ClusterPreferences.getInstance().baseUrl + vehicleIcon.serviceUrl
                    // Debug text only; the result is not used.
                    "setDataToView: $imageUrl"
                    binding.icon.load(imageUrl)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleIconViewHolder {
        val binding =
            VehicleIconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleIconViewHolder(binding)
    }

    override fun getItemCount(): Int = iconList.size

    private fun bindSelection(holder: VehicleIconViewHolder, position: Int) {
        // Both branches bind the same item; the PROFILE branch skips bind for a null item, and
        // bind ignores null anyway, so a null item loads no image.
        if (adapterType == AdapterType.PROFILE) {
            iconList.get(position)?.let { holder.bind(it) }
        } else {
            holder.bind(iconList[position])
        }

        if (position == selectedPosition) {
            selectedRadioButton = holder.radioButton
            selectedContainer = holder.container
            holder.radioButton.isChecked = true
            holder.container.setBackgroundColor(ThemeColors.highlightColor())
        } else {
            holder.radioButton.isChecked = false
            holder.container.setBackgroundResource(R.color.white)
        }
    }

    private fun setClickListener(holder: VehicleIconViewHolder, position: Int) {
        // The position is captured at bind time, so the listener is replaced each time the holder
        // is rebound to another row.
        holder.itemView.setOnClickListener { onItemClicked(position, holder, it) }
    }


    /**
     * Clicking the row that is already selected does nothing. The checked-change listener is
     * cleared first so that setting isChecked below fires no callback.
     */
    private fun onItemClicked(position: Int, holder: VehicleIconViewHolder, view: View) {
        if (selectedPosition != position) {
            holder.radioButton.setOnCheckedChangeListener(null)

            selectedRadioButton?.isChecked = false
            selectedContainer?.setBackgroundResource(R.color.white)
            selectedRadioButton = holder.radioButton
            holder.container.setBackgroundColor(ThemeColors.highlightColor())
            selectedContainer = holder.container
            selectedRadioButton?.isChecked = true
            selectedPosition = position
            if (adapterType == AdapterType.PROFILE) {
                EventBus.getDefault()
                    .post(IconSelectedEvent("icon_selected_event", iconList[position]))
            } else {
                EventBus.getDefault().post(IconSelectedEvent("icon_selected_event", position))
            }

        }
    }

    override fun onBindViewHolder(holder: VehicleIconViewHolder, position: Int) {
        bindSelection(holder, position)
        setClickListener(holder, position)
    }

    /**
     * Only stores the index; rows show the new selection the next time they bind, and
     * selectedRadioButton still points at the previous row.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
