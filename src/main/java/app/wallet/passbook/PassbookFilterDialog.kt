/*
 * Bottom sheet for choosing passbook filters. It shows a list of top-level filters, a list of
 * options for the selected filter, a vehicle label, and reset, apply and close controls.
 * setFilters hands over the data before the view exists, and onViewCreated reads it once to set
 * the label, wire the clicks and build both adapters. Later changes need setFilters followed by
 * refreshAdapters or updateVehicleLabel, because storing the fields alone redraws nothing. Control
 * clicks are forwarded to applyResetInterface.
 */
package app.wallet.passbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.SelectionAdapter
import adapters.VehicleAdapter

import app.binding.PassbookFilterDialogBinding

import base.BaseBottomSheetFragment

import callbacks.ApplyResetInterface

import com.ixlevio.wallet.model.FilterModel
import com.yamme1.R

import utils.KeyboardHelper

import android.content.DialogInterface

class PassbookFilterDialog() : BaseBottomSheetFragment() {

    /**
     * The no-argument constructor leaves applyResetInterface unset, so it must be assigned before
     * any control is tapped, or the lateinit access throws.
     */
    constructor(applyResetInterface: ApplyResetInterface) : this() {
        this.applyResetInterface = applyResetInterface
    }

    companion object

    private var vehicleAdapter: VehicleAdapter? = null
    private var selectionAdapter: SelectionAdapter? = null

    /**
     * Keys are the top-level filters and each value is that filter's option list. selectedFilter
     * picks which list the option view shows, and selectedList holds the chosen options.
     */
    private var filterMap: HashMap<FilterModel, ArrayList<FilterModel>>? = null
    private var selectedFilter: FilterModel? = null
    private var selectedList:ArrayList<FilterModel>?= null

    lateinit var applyResetInterface: ApplyResetInterface

    override fun getLayoutId(): Int {
        return R.layout.passbook_filter_dialog
    }

    lateinit var dialogBinding: PassbookFilterDialogBinding

    private var vehicles: List<String>? = null
    private var showAll: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogBinding = PassbookFilterDialogBinding.inflate(inflater)
        setView(dialogBinding.root)
        setupWindow()
        return super.getView()
    }


    private fun setupRecyclerViews() {
        dialogBinding.recyclerFilter.layoutManager = LinearLayoutManager(context)
        dialogBinding.recyclerSubfilter.layoutManager = LinearLayoutManager(context)

        // The top list is built from the map's keys, so its order follows HashMap iteration. When
        // the map is null, that list gets no adapter.
        filterMap?.let { filters ->
            val filterList = ArrayList(filters.keys)

            vehicleAdapter = VehicleAdapter(filterList, selectedFilter)
            dialogBinding.recyclerFilter.adapter = vehicleAdapter
        }

        // A null map, or a selectedFilter with no entry, gives an empty option list, and a null
        // selection gives an empty selection, so SelectionAdapter never receives null.
        var listData = filterMap?.get(selectedFilter)
        if (listData == null) listData = arrayListOf()
        var selectedDataList = selectedList?: arrayListOf()
        selectionAdapter = SelectionAdapter(listData, selectedDataList)
        dialogBinding.recyclerSubfilter.adapter = selectionAdapter

    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }


    override fun setupWindow() {
        dialog?.window?.let {
            KeyboardHelper.configureWindow(it)
        }
        setBackgroundColorRes(R.drawable.bg_savings_calculator_white)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    private fun setBackgroundColorRes(colorRes: Int) {
        // Returns early only when a view exists without a context. The id is passed to
        // getDrawable, so it must name a drawable.
        if (view != null && context == null) {
            return
        }
        requireView().background = ContextCompat.getDrawable(requireContext(), colorRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogBinding.layoutBottomBar.tvReset.text = context?.resources?.getString(R.string.reset)
        dialogBinding.layoutBottomBar.tvApply.text = context?.resources?.getString(R.string.apply)

        // Uses the values stored by setFilters, so setFilters must run before the view is created
        // for them to show.
        updateVehicleLabel(this.vehicles, this.showAll)


        bindListeners()
        setupRecyclerViews()

    }



    fun refreshAdapters() {
        // Does nothing until onViewCreated has created selectionAdapter. Only the option list gets
        // new data; the top filter list keeps its original keys and selection.
        selectionAdapter?.let {
            var listData = filterMap?.get(selectedFilter)
            if (listData == null) listData = arrayListOf()

            var selectedDataList = selectedList?: arrayListOf()

            it.updateData(listData, selectedDataList)
        }
    }

    /**
     * Only stores the values; nothing visible changes until onViewCreated, refreshAdapters or
     * updateVehicleLabel reads them.
     */
    fun setFilters(
        filterMap: HashMap<FilterModel, ArrayList<FilterModel>>?,
        selectedFilter: FilterModel?,
        selectedList: ArrayList<FilterModel>?,
        vehicles:List<String>?,
        showAll:Boolean?
    ) {
        this.filterMap = filterMap
        this.selectedList = selectedList
        this.selectedFilter = selectedFilter
        this.vehicles = vehicles
        this.showAll = showAll
    }

    fun updateVehicleLabel(vehicles: List<String>?, showAll: Boolean?) {

        // Shows the all-vehicles text unless showAll is false and the list is non-empty; a null
        // showAll counts as true. For example, showAll false with one vehicle "A" shows "A", and
        // with three vehicles it shows vehicle_text_with_count filled with "3".
        var labelText: String? = getString(R.string.all_vehicle_text)

        if (vehicles.isNullOrEmpty().not() && !(showAll ?: true)) {
            if (vehicles?.size!! == 1) {
                labelText = vehicles?.firstOrNull()
                if (labelText == null) labelText = ""
            } else {
                labelText = getString(R.string.vehicle_text_with_count, vehicles?.size.toString())
            }
        }

        // Needs dialogBinding, so calling this before onCreateView throws.
        dialogBinding.vehicleSelectionFilterTv.text = labelText
    }

    private fun bindListeners() {
        // A tap on the vehicle label calls onVehicleFilterClick. The close icon dismisses and then
        // calls onFilterClose. The reset text calls onResetFilters, and the apply text calls
        // onApplyFilters.
        dialogBinding.vehicleSelectionFilterTv.setOnClickListener(::onApplyClick)
        dialogBinding.ivFilterClose.setOnClickListener(::onResetClick)
        dialogBinding.layoutBottomBar.tvReset.setOnClickListener(::onVehicleClick)
        dialogBinding.layoutBottomBar.tvApply.setOnClickListener(::onCloseClick)

    }

    private fun onApplyClick(view: View) {
        applyResetInterface.onVehicleFilterClick()
    }

    private fun onResetClick(view: View) {
        // Dismisses before notifying, so onFilterClose runs after the dismissal has started.
        dismiss()
        applyResetInterface.onFilterClose()
    }

    private fun onVehicleClick(view: View) {
        applyResetInterface.onResetFilters()
    }

    private fun onCloseClick(view: View) {
        applyResetInterface.onApplyFilters()
    }


}
