/*
 * Collects a timestamp, a resolution, a video format and a numeric value from the
 * increment/decrement view, then asks RequestDvrViewModel to create a DVR request for the vehicle
 * id passed in the intent. The date comes back asynchronously as an EventBus event from the
 * date-time picker, so the activity registers in onCreate and unregisters in onDestroy. Both
 * dropdowns are filled from VtLookupDataManager and store the chosen items in the view model's
 * driverLookup and vehicleLookup fields. Submitting validates those fields and shows the loader;
 * the view model's result LiveData then either finishes with RESULT_OK or shows an error toast.
 */
package com.ixlevio.vt.dvr

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import databinding.ActivityRequestDvrBinding
import app.dvr.RequestDvrViewModel
import app.vt.manager.VtLookupDataManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.datetimepicker.DateTimePickerEventBus
import com.ixlevio.vt.model.VTLookupDataBottomSheetModel
import util.ToastUtils
import extensions.hideView
import extensions.registerEventBus
import extensions.setErrorStyle
import extensions.showView
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.selectsheet.SingleSelectBottomSheet
import ui.selectsheet.SingleSelectListener
import navigation.ActivityNavigator
import formats.DateFormats
import java.util.Date

class RequestDvrActivity: BaseActivity() {

    private var binding: ActivityRequestDvrBinding? = null
    private val viewModel: RequestDvrViewModel by viewModels()

    /**
     * Runs on the main thread because it writes to views. Only "date_selected" events are handled.
     * A payload that is not a Long sets timestamp to null, leaving the shown text unchanged, so
     * the next validation fails on the date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateTimeReceived(event: DateTimePickerEventBus) {
        if (event.message == "date_selected") {
            viewModel.timestamp = event.`object` as? Long
            viewModel.timestamp?.let { timestamp ->
                setDateFieldError(false)
                binding?.etvTimestamp?.text =
                    DateFormats.getDateTimeFormat().format(Date(timestamp))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)
        binding = ActivityRequestDvrBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setupToolbar(getString(R.string.request_dvr), true)
        observeLoadingState()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The picker opens at the stored timestamp or, when none is set, one minute before now;
        // for example, now = 1,000,000 ms gives 940,000 ms.
        binding?.etvTimestamp?.setOnClickListener {
            ActivityNavigator.goToDateTimePicker(
                this,
                viewModel.timestamp ?: (Date().time - 60000L),
                defaultTimestamp = -59000L,
                isDvr = true
            )
        }
        setupVideoFormatDropDown()
        setupResolutionDropDown()
        binding?.requestDVRButtons?.primaryButton?.setOnClickListener { submitRequest() }
        binding?.requestDVRButtons?.secondaryButton?.setOnClickListener { finish() }
    }



    /**
     * Both dropdowns share this helper; the sheet receives the current selection so it can mark
     * it, and the callback is invoked with the tapped item.
     */
    private fun showSingleSelectSheet(
        data: List<VTLookupDataBottomSheetModel>?,
        selectedItem: VTLookupDataBottomSheetModel?,
        sheetTitle: String,
        onItemSelected: (VTLookupDataBottomSheetModel) -> Unit
    ) {
        SingleSelectBottomSheet(data, SingleSelectListener {
            onItemSelected(it)
        }, selectedItem, sheetTitle).showBottomSheet(
            supportFragmentManager,
            "LOCO_SINGLE_SELECT_BOTTOM_SHEET"
        )
    }

    /**
     * Checks stop at the first failure, so each tap marks only one field: resolution, then date,
     * then video format, then the increment view's own error state.
     */
    private fun validateInputs(): Boolean {
        return when {
            // Resolution is preselected in setupResolutionDropDown, so this fails only when the
            // lookup data has no resolutions.
            viewModel.driverLookup == null -> {
                binding?.vldResolution?.setError(
                    getString(
                        R.string.filter_required_validation,
                        binding?.vldResolution?.titleText
                    )
                )
                false
            }

            viewModel.timestamp == null -> {
                setDateFieldError(true)
                false
            }

            viewModel.vehicleLookup == null -> {
                binding?.vldVideoFormat?.setError(
                    getString(
                        R.string.filter_required_validation,
                        binding?.vldVideoFormat?.titleText
                    )
                )
                false
            }

            binding?.incrementDecrementView?.hasError() == true -> {
                false
            }

            else -> true
        }
    }

    /**
     * mutate() gives this view its own drawable state, so the stroke change does not leak to other
     * views sharing the same background. The error text is set in both cases; setErrorStyle
     * decides how it appears.
     */
    private fun setDateFieldError(isError: Boolean) {
        val unwrappedDrawable = binding?.etvTimestamp?.background
        val wrappedDrawable = unwrappedDrawable?.mutate() as? GradientDrawable

        wrappedDrawable?.setStroke(
            resources.getDimension(R.dimen.dimen_01_dp).toInt(),
            ContextCompat.getColor(this, if (isError) R.color.red_01 else R.color.grey_05)
        )

        binding?.tvTimestampError?.setErrorStyle(isError)
        binding?.tvTimestampError?.text =
            getString(R.string.filter_required_validation, binding?.tvTimestamp?.text)
    }

    private fun observeLoadingState() {
        viewModel.result.run {
            // The guard prevents a second observer from being added if this runs again while one
            // is active, which would otherwise handle each result twice.
            if(!hasActiveObservers()) {
                observe(this@RequestDvrActivity, Observer {
                    // The loader is hidden for both success and failure, pairing with showView in
                    // submitRequest.
                    binding?.footer?.llLoader?.hideView()
                    if (it) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else ToastUtils.showErrorToast(getString(R.string.error_something_went_wrong))
                })
            }
        }
    }

    private fun submitRequest() {
        // A missing extra and an explicit 0 both become null, and then tapping submit does
        // nothing, with no message shown.
        val vehicleId = intent.getLongExtra("vehicle_id", 0L).takeIf { it != 0L }
        if (vehicleId != null && validateInputs()) {
            binding?.footer?.llLoader?.showView()
            val selectedValue = binding?.incrementDecrementView?.value
            viewModel.createDvrRequest(vehicleId, selectedValue)
        }
    }

    private fun setupVideoFormatDropDown() {
        // If lookupData or videoFormat is null, the sheet is shown with a null list.
        val data = VtLookupDataManager.getInstance().lookupData
        val videoFormatData = data?.videoFormat?.map {
            VTLookupDataBottomSheetModel(it.label, it.value)
        }
        binding?.vldVideoFormat?.setHintText(
            getString(
                R.string.select_entity,
                getString(R.string.video_format)
            )
        )
        binding?.vldVideoFormat?.setOnClickListener {

            showSingleSelectSheet(
                videoFormatData,
                viewModel.vehicleLookup,
                getString(R.string.video_format)
            ) { selectedItem ->
                viewModel.vehicleLookup = selectedItem
                // Setting a video format does not clear an error already shown on this field.
                binding?.vldVideoFormat?.setText(selectedItem.label)
            }
        }
    }

    private fun setupResolutionDropDown() {
        val data = VtLookupDataManager.getInstance().lookupData

        val resolutions = data?.resolutions?.map {
            VTLookupDataBottomSheetModel(it.label, it.value)
        }
        // Preselects the first resolution, so a fresh screen passes that check. An empty or null
        // list leaves driverLookup null.
        viewModel.driverLookup = resolutions?.firstOrNull()
        binding?.vldResolution?.setText(viewModel.driverLookup?.label)
        binding?.vldResolution?.setOnClickListener {
            showSingleSelectSheet(
                resolutions,
                viewModel.driverLookup,
                getString(R.string.resolution)
            ) { selectedItem ->
                viewModel.driverLookup = selectedItem
                binding?.vldResolution?.setText(
                    selectedItem.label
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, every binding?. call in late callbacks becomes a no-op instead of touching
        // destroyed views.
        binding = null
        unregisterEventBus(this)
    }
}
