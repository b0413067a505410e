/*
 * Shows one vehicle's icon picker and device details, and lets the user change the icon and the
 * display number. onCreate binds the layout and seeds the view model from the intent. init() then
 * wires the icon list, permission-gated editing and LiveData observers once VehicleIconManager is
 * initialised; otherwise it triggers a soft init and waits for an EventBus notice to retry. Icon
 * picks arrive as EventBus events and are held as pending until the user answers the confirm
 * dialog through the VehicleIconSelectListener callbacks. Server replies flow back through the
 * view model's LiveData. Back navigation returns the resulting icon kind and display number to the
 * caller.
 */
package com.ixlevio.vehicle1.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import app.binding.FooterBinding
import app.binding.OverlayBinding
import app.binding.VehicleIconDetailsBinding
import app.di.AppComponentHolder
import app.analytics.VehicleDetailEventLogger
import analytics.AnalyticsConstants
import dialogs.ConfirmDialog
import dialog.ConfirmDialogFragment
import dialogs.ConfirmListener
import dialog.VehicleIconSelectListener
import util.ToastUtils
import utils.KeyboardHelper
import util.ThemeColors
import extensions.animateDrawable
import extensions.gone
import extensions.registerEventBus
import extensions.setVisible
import extensions.capitalizeFirst
import extensions.unregisterEventBus
import extensions.visible
import com.ixlevio.vehicle1.activity.VehicleIdViewModelFactory
import app.sensor.SensorsRepository
import app.vehicle.icons.VehicleIconAdapter
import app.vehicleicon.VehicleIconManager
import vehicle.manager.VehicleFragmentDataManager
import util.FeatureFlags
import permissions.PermissionType
import formats.DateFormats
import events.IconSelectedEvent
import events.TrackingEvent
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be registered on EventBus (done in onStart) for the icon-selection and initialisation
 * events to reach it.
 */
class VehicleIconDetailActivity : BaseActivity(), VehicleIconSelectListener {

    /**
     * Overlay section holding the horizontal icon list and its dot indicators.
     */
    lateinit var vehicleIconsBinding: OverlayBinding
    /**
     * Footer section holding the editable display name and the read-only device fields.
     */
    lateinit var vehicleDetailsBinding: FooterBinding
    @Inject
    lateinit var lifecycleHelper: SensorsRepository
    /**
     * Set in onStart and handed to fireScreenEvent in onStop, so each visible span is reported
     * once.
     */
    private var screenStartTime = 0L
    lateinit var activityBinding: VehicleIconDetailsBinding
    private val tag = VehicleIconDetailActivity::class.java.simpleName
    /**
     * Icon chosen in the latest selection event, still awaiting confirmation.
     */
    private var selectedIcon: VehicleIconDetail? = null
    /**
     * Icon the user confirmed; copied into viewModel.currentCustomIconData only once the server
     * reply carries data.
     */
    private var customIconDetail: VehicleIconDetail? = null
    /**
     * Committed list position; onCancel scrolls and reselects back to it.
     */
    private var selectedPosition = 0
    /**
     * Position picked but not yet confirmed; onConfirm promotes it to selectedPosition.
     */
    private var pendingPosition = 0

    /**
     * The vehicle id comes from the "vehicle_id" extra and falls back to 0 when the extra is
     * absent.
     */
    private val viewModel: VehicleIconDetailsActivityViewModel by viewModels {
        VehicleIdViewModelFactory(
            intent.getLongExtra(
                "vehicle_id", 0L
            )
        )
    }

    /**
     * Injection runs at construction, before onCreate; onDestroy releases the same component.
     */
    init {
        AppComponentHolder.getInstance().component.inject(this)
    }

    /**
     * Builds the page-indicator dots beneath the icon list and marks the first one.
     */
    private fun addDotViews() {
        val totalIcons = VehicleIconManager.getInstance().allIconsCopy.size
        // Creates one dot fewer than the icon count, e.g. 5 icons give 4 dots; a single icon gives
        // none.
        for (i in 1 until totalIcons) {
            val dotView = layoutInflater.inflate(R.layout.layout_vehicle_icon_dots,
                    RelativeLayout(this), false)
            dotView.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
                .setImageResource(R.drawable.bg_shape_dot_gray)
            vehicleIconsBinding.dotContainerRl.addView(dotView)
        }
        highlightDot(0)
    }

    /**
     * Resets every dot to grey, then turns the dot at pos teal and animates its drawable.
     */
    private fun highlightDot(pos: Int) {
        for (i in 0 until vehicleIconsBinding.dotContainerRl.childCount) {
            vehicleIconsBinding.dotContainerRl.getChildAt(i)
                .findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
                .setImageResource(R.drawable.bg_shape_dot_gray)
        }
        // Safe calls make an out-of-range pos a no-op after the reset, so every dot can end up
        // grey.
        vehicleIconsBinding.dotContainerRl.getChildAt(pos)?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)
            ?.setImageResource(R.drawable.bg_shape_dot_teal)
        vehicleIconsBinding.dotContainerRl.getChildAt(pos)?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.drawable?.let {
            animateDrawable(it)
        }
    }

    /**
     * Hides the loader and forwards the reply to iconChangeData, where observeIconChange applies
     * it like a single-vehicle change.
     */
    private fun applyIconChangeToAll(vehicleIcon: VehicleIconDetail) {
        viewModel.changeAllVehicleIcon(vehicleIcon).observe(this, Observer {
            viewModel.showLoader.postValue(false)
            viewModel.iconChangeData.postValue(it)
        })
    }

    /**
     * On a reply with data, stores the server's display number in the view model, the text field
     * and the title, so all three show the saved value.
     */
    private fun changeDisplayNumber(number: String) {
        viewModel.changeVehicleDisplayNumber(number)?.observe(this, Observer {
            viewModel.showLoader.postValue(false)
            it?.data?.let { data ->
                viewModel.deviceDetails?.displayNumber = data
                vehicleDetailsBinding.displayNameET.text =
                    Editable.Factory.getInstance().newEditable(data)
                updateTitle(data)
            }
        })
    }

    /**
     * Same reply handling as applyIconChangeToAll, but the change applies to this vehicle only.
     */
    private fun changeVehicleIconById2(vehicleIcon: VehicleIconDetail) {
        viewModel.changeVehicleIconById(vehicleIcon)?.observe(this, Observer {
                "changeVehicleIcon: $vehicleIcon"
                viewModel.showLoader.postValue(false)
                viewModel.iconChangeData.postValue(it)
        })
    }


    /**
     * Reverts the picker to the last committed position and resets the adapter data, dropping the
     * unconfirmed highlight.
     */
    override fun onCancel() {
        viewModel.selectIconAdapter?.let {
            vehicleIconsBinding.vehicleIconListRV.smoothScrollToPosition(selectedPosition)
            it.setSelectedPosition(selectedPosition)
            it.setData(viewModel.iconList)
        }
    }

    /**
     * Commits the pending position before sending the request, even though the reply may still
     * fail.
     */
    override fun onConfirm(applyToAll: Boolean) {
        this.selectedPosition = this.pendingPosition
        selectedIcon?.let {
            customIconDetail = it
            if (applyToAll) {
                applyIconChangeToAll(it)
            } else {
                changeVehicleIconById2(it)
            }
        }
    }

    /**
     * Hides the keyboard first, then asks before leaving while the display name is in edit mode.
     */
    override fun onBackPressed() {
        KeyboardHelper.hideKeyboard(activityBinding.rootLayout, this)
        if (hasUnsavedDisplayNameChange()) {
            showDiscardDialog()
        } else {
            returnResultAndFinish()
        }
    }

    /**
     * Hands back the current icon kind and display number under keys from VehicleDetailActivity;
     * either value may be null.
     */
    private fun returnResultAndFinish() {
        val resultIntent = Intent().apply {
            putExtra(
                VehicleDetailActivity.getIconKindKey(), viewModel.vehicleDetails?.iconKind
            )
            putExtra(
                VehicleDetailActivity.getDisplayNameKey(),
                viewModel.deviceDetails?.displayNumber
            )
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * On error shows the default toast and keeps the old details; on data stores them, retitles
     * and fills the footer.
     */
    private fun observeDeviceDetails() {
        viewModel.fetchDeviceDetailsData()?.observe(this) { it ->
            viewModel.showLoader.postValue(false)
            when {
                it.error != null -> {
                    ToastUtils.showDefaultError()
                }

                else -> {
                    val deviceDetail = it.data
                    deviceDetail?.let {
                        viewModel.deviceDetails = it
                        it.displayNumber?.let { displayNumber -> updateTitle(displayNumber) }
                        bindDeviceDetails(it)
                    }
                }
            }
        }
    }


    /**
     * Does nothing when the view model returns no LiveData.
     */
    private fun observeVehicleDetails() {
        val vehicleDetailsData = viewModel.fetchVehicleDetailsData()
        if (vehicleDetailsData != null) {
            val observer = Observer<Any?> { result ->
                val it = result as? Any ?: return@Observer
                @Suppress("UNCHECKED_CAST")
                val resource = it as app.data.Resource<VehicleDetails>
                viewModel.showLoader.postValue(false)
                when {
                    resource.error != null -> {
                        ToastUtils.showDefaultError()
                    }
                    // New vehicle details reorder the icon list, and the adapter is refreshed with
                    // the rearranged list.
                    resource.data != null -> {
                        viewModel.vehicleDetails = resource.data
                        viewModel.arrangeIconList()
                        viewModel.selectIconAdapter?.setData(viewModel.iconList)

                    }
                }
            }
            // Skips re-observing if an observer is already active, so a second init() does not
            // attach a duplicate.
            if (!vehicleDetailsData.hasActiveObservers()) {
                vehicleDetailsData.observe(this, observer)
            }
        }
    }
    /**
     * Null gives an empty string and 0 gives the no_value placeholder; any other value is
     * formatted as a date.
     */
    private fun formatDate(timestamp: Long?): String {
        return timestamp?.let {
            when (it) {
                0L -> getString(R.string.no_value)
                else -> DateFormats.dateFormat.format(
                    Date(
                        TimeUnit.MILLISECONDS.toMicros(
                            it
                        )
                    )
                )
            }
        } ?: ""
    }

    /**
     * Same null and 0 rules as formatDate, but formatted with the date-time pattern.
     */
    private fun formatTimestamp(timestamp: Long?): String {
        return timestamp?.let {
            when (it) {
                0L -> getString(R.string.no_value)
                else -> {
                    DateFormats.dateTimeFormat().format(
                        Date(
                            TimeUnit.MILLISECONDS.toMicros(
                                it
                            )
                        )
                    )
                }
            }
        } ?: ""
    }

    /**
     * Loads a copy of all icons into the view model, arranges them and shows them in a horizontal
     * list with dot indicators.
     */
    private fun setupIconList() {
        viewModel.iconList = VehicleIconManager.getInstance().allIconsCopy
        viewModel.arrangeIconList()
        // The adapter starts with position 0 selected, matching the initial selectedPosition.
        viewModel.selectIconAdapter = VehicleIconAdapter(
            viewModel.iconList, 0, VehicleIconDetailsActivityViewModel.IconType.VEHICLE_ICON
        )
        val manager = LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        vehicleIconsBinding.vehicleIconListRV.layoutManager = manager
        vehicleIconsBinding.vehicleIconListRV.adapter = viewModel.selectIconAdapter
        vehicleIconsBinding.vehicleIconListRV.addOnScrollListener(object :
                androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            }

            // Updates the indicator only when the scroll state changes, not on every scroll
            // offset.
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                "canScrollHorizontally" + recyclerView.canScrollHorizontally(-1)
                "findLastVisibleItemPosition()" + manager.findLastVisibleItemPosition()
                // If the list can still scroll left, the dot is last visible position minus one;
                // e.g. last visible 4 highlights dot 3. At the left edge, dot 0 is lit.
                if (recyclerView.canScrollHorizontally(-1)) {
                    highlightDot(manager.findLastVisibleItemPosition() - 1)
                } else {
                    highlightDot(0)
                }
            }
        })
        addDotViews()
    }

    /**
     * Runs in a coroutine started once the lifecycle reaches CREATED, because the vehicle lookup
     * is awaited.
     */
    private fun setupPermissionActions() {
        lifecycleScope.launchWhenCreated {
            VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(viewModel.vehicleId).await()?.let {
                    // With no vehicle or no permissions, the edit icon keeps its layout visibility
                    // and gets no click handler.
                    it.vehiclePermissions?.let { permission ->
                        vehicleDetailsBinding.editDisplayNumberIv.setVisible(
                            FeatureFlags.vehiclePermissionCheck(
                                PermissionType.UPDATE_PERMISSION, permission
                            )
                        )
                        vehicleDetailsBinding.editDisplayNumberIv.setOnClickListener {
                            // Re-checks UPDATE_PERMISSION on click before entering edit mode.
                            if (FeatureFlags.vehiclePermissionCheck(
                                    PermissionType.UPDATE_PERMISSION, permission
                                )
                            ) {
                                // Edit mode: field enabled, keyboard shown, cursor at the end,
                                // primary-colour underline, save button replacing the edit icon.
                                vehicleDetailsBinding.displayNameET.isEnabled = true
                                KeyboardHelper.showKeyboard(this@VehicleIconDetailActivity, vehicleDetailsBinding.displayNameET)
                                vehicleDetailsBinding.displayNameET.requestFocus()
                                vehicleDetailsBinding.displayNameET.setSelection(vehicleDetailsBinding.displayNameET.length())
                                vehicleDetailsBinding.editUnderline.setBackgroundColor(
                                    ThemeColors.getPrimaryColor()
                                )
                                vehicleDetailsBinding.editDisplayNumberIv.gone()
                                vehicleDetailsBinding.saveButton.visible()

                                VehicleDetailEventLogger.logScreenView(
                                    AnalyticsConstants.editDisplayNumberClicked
                                )
                            }
                        }
                    }
                }
            // Attached after the lookup whatever its result. It leaves edit mode before sending
            // the typed text as the new display number.
            vehicleDetailsBinding.saveButton.setOnClickListener {
                KeyboardHelper.hideKeyboard(vehicleDetailsBinding.displayNameET, this@VehicleIconDetailActivity)
                vehicleDetailsBinding.displayNameET.isEnabled = false
                vehicleDetailsBinding.editDisplayNumberIv.visible()
                vehicleDetailsBinding.editUnderline.background = ContextCompat
                    .getDrawable(this@VehicleIconDetailActivity, R.color.border)
                vehicleDetailsBinding.saveButton.gone()
                changeDisplayNumber(vehicleDetailsBinding.displayNameET.text.toString())
                VehicleDetailEventLogger.logScreenView(
                    AnalyticsConstants.saveDisplayNumberClicked
                )
            }
        }
    }


    /**
     * True only while in edit mode; it does not compare the text with the saved value.
     */
    private fun hasUnsavedDisplayNameChange(): Boolean {
        return vehicleDetailsBinding.displayNameET.isEnabled && vehicleDetailsBinding.saveButton.visibility == View.VISIBLE
    }

    /**
     * On a reply with data, writes the returned icon kind into vehicleDetails and marks the
     * confirmed icon as current. Later picks of the same service URL then skip the dialog.
     */
    private fun observeIconChange() {
        viewModel.iconChangeData.observe(this, Observer {
            it?.data?.let {
                "vehicleIcon iconKind $it"
                viewModel.vehicleDetails?.iconKind = it
                viewModel.currentCustomIconData = customIconDetail
            }
        })
    }

    /**
     * Maps each loader value directly to the top bar's visibility.
     */
    private fun observeShowLoader() {
        viewModel.showLoader.observe(this, Observer {
            showProgress(it)
        })
    }


    /**
     * Sets the title on the existing action bar, or builds the toolbar when there is none yet.
     */
    private fun updateTitle(text: String) {
        val formattedText = getString(R.string.details_vehicle_display_name, text)
        supportActionBar?.let { it.title = formattedText }
            ?: setupToolbar(formattedText, true)
    }

    /**
     * Display number defaults to empty. Null phone, device type or serial number leave the
     * previous text in place.
     */
    private fun bindDeviceDetails(deviceDetail: DeviceDetails) {
        vehicleDetailsBinding.displayNameET.text =
            Editable.Factory.getInstance().newEditable(deviceDetail.displayNumber ?: "")
        vehicleDetailsBinding.odoTV.text = deviceDetail.odometerReading.toString()
        deviceDetail.number?.let {
            vehicleDetailsBinding.phoneNumberTV.text = it
        }
        deviceDetail.deviceType?.let {
            vehicleDetailsBinding.deviceTypeTV.text = it
        }
        deviceDetail.serialNumber?.let {
            vehicleDetailsBinding.serialNumberTV.text = it
        }
        vehicleDetailsBinding.installDateTV.text = formatDate(deviceDetail.installatedTS)
        vehicleDetailsBinding.subscriptionStartDateTV.text =
            formatTimestamp(deviceDetail.subscriptionStartingTs)
        vehicleDetailsBinding.subscriptionEndDateTV.text =
            formatTimestamp(deviceDetail.subscriptionExpiresTs)

    }

    /**
     * The activity implements VehicleIconSelectListener, whose onConfirm and onCancel handle the
     * answer. The subtitle offers applying the icon to all vehicles.
     */
    private fun showIconChangeDialog() {
        val title = getString(R.string.sure_change_the_vehicle_icon)
        val subTitle = getString(R.string.apply_to_all_vehicles)
        val positiveText = getString(R.string.yes_text)
        val negativeText = getString(R.string.cancel_text)
        val dialog = ConfirmDialogFragment.newInstance(title, subTitle, positiveText, negativeText.capitalizeFirst())
        dialog.show(supportFragmentManager, "vehicle_icon_change_dialog")
    }

    /**
     * Confirming leaves without saving the typed name; cancelling keeps the user in edit mode.
     */
    private fun showDiscardDialog() {
        ConfirmDialog(this, "", getString(R.string.discard_vehicle_name_change),
            getString(R.string.yes_text), getString(R.string.no_text),
            object : ConfirmListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    returnResultAndFinish()
                }
            }, false)
    }

    /**
     * Every setup step depends on the icon manager's data.
     */
    private fun init() {
        if (VehicleIconManager.getInstance().isInitialised) {
            setupPermissionActions()
            setupIconList()
            observeShowLoader()
            observeIconChange()
            observeDeviceDetails()
            observeVehicleDetails()
        } else {
            // Shows progress until the "vehicle_icon_manager_initialised" event calls init()
            // again.
            showProgress(true)
            VehicleIconManager.getInstance().softInit()
        }
    }

    /**
     * The progress indicator is the top bar's root view.
     */
    private fun showProgress(isShowing: Boolean) {
        activityBinding.topBar.root.setVisible(isShowing)
    }

    /**
     * The bindings must be assigned before init(), which uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_vehicle_icon_detail
        )
        activityBinding.lifecycleOwner = this
        activityBinding.setViewModel(viewModel)
        vehicleIconsBinding = activityBinding.overlay
        vehicleDetailsBinding = activityBinding.footer
        // Vehicle details passed in the intent seed the view model before any network data; if
        // absent, the title waits for device details.
        val details = intent.getParcelableExtra<Parcelable>("vehicle_icon_details") as? VehicleDetails
        "vehicleIcon $details"
        if (details != null) {
            viewModel.vehicleDetails = details
        }
        details?.displayNumber?.let {
            setupToolbar(getString(R.string.details_vehicle_display_name, it), true)
        }
        init()
    }

    /**
     * Retries setup once the icon manager reports it is initialised; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(iconEvent: TrackingEvent) {
        if (iconEvent.message == "vehicle_icon_manager_initialised") {
            init()
        }
    }

    /**
     * Handles an icon tap. It records the pick, scrolls to it and logs the icon kind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(selectIconEventBus: IconSelectedEvent) {
        when (selectIconEventBus.message) {
            "icon_selected_event" -> {
                // The event object must be an Int index into iconList; anything else throws here.
                val position = selectIconEventBus.`object` as Int
                selectedIcon = viewModel.iconList[position]
                vehicleIconsBinding.vehicleIconListRV.smoothScrollToPosition(position)
                VehicleDetailEventLogger.logEventWithKey(AnalyticsConstants.vehicleIconSelected, AnalyticsConstants.iconKindKey, selectedIcon?.iconKind)
                selectedIcon?.serviceUrl?.let {
                    pendingPosition = position
                    // The dialog opens only when the pick's service URL differs from the current
                    // custom icon. Re-picking the current icon does nothing further.
                    if (this.viewModel.currentCustomIconData?.serviceUrl != it) {
                        this.showIconChangeDialog()
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponentHolder.getInstance().releaseComponent()
    }

    /**
     * EventBus delivery is limited to the started span; events posted while stopped are not
     * received.
     */
    override fun onStart() {
        super.onStart()
        screenStartTime = System.currentTimeMillis()
        this.registerEventBus()
    }

    /**
     * Reports the screen time measured from the onStart timestamp.
     */
    override fun onStop() {
        super.onStop()
        viewModel.fireScreenEvent(screenStartTime)
        this.unregisterEventBus()
    }

    override fun onViewClicked(view: View) {
    }

    companion object
}
