/*
 * Binds one vehicle row of a list from a VehicleDataModel. setData hands each part of the model to
 * a private setter, and each setter shows, hides, fills and colors its own views in
 * ActiveVehicleItemBinding. Rows are recycled, so every setter writes both its shown and its
 * hidden case on each bind. Click handlers resolve the vehicle only when tapped, through
 * getVehicleCallback and bindingAdapterPosition. Several views stay hidden when
 * FeatureFlags.isToUUser() is true.
 */
package app.vehicle.list

import viewholder.BaseViewHolder
import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import app.binding.ActiveVehicleItemBinding
import app.binding.SensorItemBinding
import app.di.AppComponentHolder
import app.fuel.SensorUtil
import app.sensor.SensorsRepository
import app.vehicle.expired.movementStatusText
import app.vehicle.expired.withLastReliableLocation
import dialog.SensorInfoDialog
import callback.VehicleLookupCallback
import com.google.android.flexbox.FlexboxLayout
import com.ixlevio.common.manager.data.VehicleStateDataManager
import com.ixlevio.taltazo.bindLastTollInfo
import com.ixlevio.taltazo.model.TaltazoTransactionDetail
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.sensor.model.SensorData
import com.ixlevio.user.data.model.UnitModel
import com.yamme1.R
import detail.DetailEvent as VehicleDetailEvent
import expiry.ExpiryUtils
import extensions.getMovementColor
import extensions.getString as getStringWith
import extensions.gone
import extensions.setIconTint
import extensions.showIf
import extensions.visible
import javax.inject.Inject
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import renewal.RenewalFragment
import renewal2.RenewSubscriptionFragment
import util.toVehicleId as toStringValue
import tracking.EventTracker
import util.CurrencyFormatter
import util.DateFormatter
import util.FeatureFlags
import util.VaultHelper

/**
 * Row holder for one vehicle; fragmentManager hosts the dialogs opened from the row, and
 * getVehicleCallback turns an adapter position into its VehicleDataModel at click time.
 */
class VehicleListViewHolder(
    private val vehicleListItemBinding: ActiveVehicleItemBinding,
    private val fragmentManager: FragmentManager,
    private val getVehicleCallback: VehicleLookupCallback<VehicleDataModel, Int>
) : BaseViewHolder<VehicleDataModel>(vehicleListItemBinding.root) {

    /**
     * The row shows this many sensor tiles at most; a list longer than this gets the "more" link
     * instead of further tiles.
     */
    private val maxVisibleSensors = 3

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var sensorsRepository: SensorsRepository

    init {
        // Field injection fills activityNavigator and sensorsRepository; it must run before any
        // bind or click touches them, or the lateinit fields throw on access.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Each call overwrites all row views for the new model; a null dtcFaultCount is treated as
     * zero and hides the fault badge.
     */
    override fun setData(t: VehicleDataModel) {
        setVehicleNumber(t.vehicleNumber)
        setSupportVtIcon(t.isVtSupported)
        setSensors(
            t.sensorDataList,
            t.uniqueId,
            t.movementStatusText()
        )
        setLastTollInfo(t.lastTaltazoTransaction)
        setExpiry(t)
        setStateView(t.state)
        setLastMovement(
            t.vehicleMovementStatus?.movementSince?.toString(),
            t.vehicleMovementStatus?.movementStatus,
            t.location?.speed
        )
        // setLocation runs after setLastMovement, so its choice of lastUpdatedTv visibility is the
        // one that sticks.
        setLocation(
            t.location,
            t.vehicleMovementStatus?.movementStatus,
            t.vehicleMovementStatus?.lastUpdatedAt
        )
        setDtcFaultCount(t.dtcFaultCount ?: 0)
    }

    override fun setListeners() {
        itemView.setOnClickListener {
            // A row that is no longer bound reports a negative position, and looking up a vehicle
            // with it would pick the wrong item or fail, so the click is ignored.
            if (bindingAdapterPosition < 0)
                return@setOnClickListener
            // uniqueId must be numeric text, since toLong throws on anything else; the event
            // carries a string key plus the vehicle id.
            EventBus.getDefault().post(
                VehicleDetailEvent(
                    "open_vehicle_detail_fragment",
                    getVehicleCallback.onResponse(bindingAdapterPosition).uniqueId.toLong()
                )
            )
        }
    }

    private fun setVehicleNumber(vanityId: String?) {
        vehicleListItemBinding.vehicleNumberTv.apply {
            // The text color is set on every bind rather than relying on the layout default.
            setTextColor(
                ContextCompat.getColor(
                    vehicleListItemBinding.root.context,
                    R.color.listprimary_black
                )
            )
            text = vanityId
        }
    }

    private fun setSensors(
        sensorDataList: List<SensorData>?,
        vehicleId: String,
        status: String?
    ) {
        // Starts from the loading state: tiles cleared, more link and divider hidden, loader
        // shown; a null list keeps this state, while an empty list shows the divider and an empty
        // flexbox.
        vehicleListItemBinding.sensorFlexboxLayout.gone()
        vehicleListItemBinding.sensorFlexboxLayout.removeAllViews()
        vehicleListItemBinding.moreTv.gone()
        vehicleListItemBinding.sensorLoader.visible()
        vehicleListItemBinding.lineView.gone()
        sensorDataList?.let {
            vehicleListItemBinding.sensorLoader.gone()
            vehicleListItemBinding.lineView.visible()
            vehicleListItemBinding.sensorFlexboxLayout.visible()
            vehicleListItemBinding.sensorLayout.visible()
            for (i in sensorDataList.indices) {
                // With 5 sensors, tiles for indices 0 to 2 are inflated, then at i = 3 the more
                // link appears and the loop stops; with exactly 3 sensors i never reaches 3, so
                // the link stays hidden.
                if (i == maxVisibleSensors) {
                    vehicleListItemBinding.moreTv.visible()
                    vehicleListItemBinding.moreTv.setOnClickListener {
                        // The listener captures this bind's vehicleId and status, so it has to be
                        // set again on each bind, which this loop does.
                        activityNavigator.openVehicleDetail(vehicleListItemBinding.root.context, vehicleId.toLong())
                        EventTracker.trackEvent(
                            AnalyticsConstants.EVENT_VEHICLE_LIST_MORE,
                            AnalyticsParams().put(AnalyticsConstants.PARAM_STATUS, status)
                        )
                    }
                    break
                }
                // The tile index matches the flexbox child index only because the flexbox was
                // emptied at the start of this method.
                setSensorItem(sensorDataList, i, vehicleId.toLong())
            }
        }
    }

    /**
     * Speed shows only for status 3, when the unit's value converts to an Int above zero and the
     * user is not a toU user; a null unit counts as 0 and hides it.
     */
    private fun setSpeedView(movementStatus: Int?, unit: UnitModel?) {
        vehicleListItemBinding.speedTv.apply {
            when {
                // 3: running
                movementStatus == 3 -> {
                    if (unit?.value?.toInt() ?: 0 > 0 && !FeatureFlags.isToUUser()) {
                        text = unit?.valueUptoOneDecimalWithUnit
                        visible()
                    } else gone()
                }
                else -> gone()
            }
        }
    }

    private fun setStateView(indexId: Int?) {
        vehicleListItemBinding.stateTv.apply {
            // The state label appears only when the index resolves to a known state in
            // VehicleStateDataManager.
            if (indexId != null && VehicleStateDataManager.getInstance().getByIndex(indexId) != null && !FeatureFlags.isToUUser()) {
                visible()
                val state = VehicleStateDataManager.getInstance().getByIndex(indexId)
                text = state?.name
            } else gone()
        }
    }

    private fun setSupportVtIcon(isVtSupported: Boolean?) {
        vehicleListItemBinding.vtIconView.apply {
            // A null flag counts as false; the tint is applied whether or not the icon is shown.
            showIf(isVtSupported ?: false)
            setIconTint(this, ContextCompat.getColor(context, R.color.primary_03))
        }
    }

    /**
     * A fresh tile is inflated on every bind, so earlier listeners never carry over to another
     * vehicle.
     */
    private fun setSensorItem(sensors: List<SensorData>, i: Int, vehicleId: Long) {
        val sensor = sensors[i]
        val binding = SensorItemBinding.inflate(LayoutInflater.from(vehicleListItemBinding.root.context))
        vehicleListItemBinding.sensorFlexboxLayout.addView(binding.root)
        binding.apply {
            nameTv.text = sensor?.sensorName
            valueTv.text = SensorUtil.getFuelDisplayText(sensor)
            // Only a sensor whose sensorId is "fuel" gets the caution icon and a click handler;
            // other tiles are not clickable.
            sensorCautionIconIv.showIf(sensor?.sensorId == "fuel")
            if (sensor?.sensorId == "fuel") {
                sensorCautionIconIv.setImageDrawable(
                    SensorUtil.getFuelIcon(
                        sensor
                    )
                )
                sensorItemView.setOnClickListener(
                    SensorUtil.getFuelClickListener(
                        itemView.context,
                        sensor,
                        vehicleId,
                        fragmentManager,
                        sensorsRepository,
                        activityNavigator
                    )
                )
            }

            (vehicleListItemBinding.sensorFlexboxLayout[i].layoutParams as? FlexboxLayout.LayoutParams)?.apply {
                // Each tile takes one fifth of the screen width, so a 1080 px screen gives 216 px
                // tiles.
                width = (CurrencyFormatter.getScreenWidth(itemView.context) / 5).toInt()
            }
        }
    }

    /**
     * Maps a movement status code to its label and to whether the info icon shows. Only 10 and 11
     * set the flag, matching the codes setMotionStatusInfoView has tooltip text for; an unknown
     * code such as 4 gives an empty label and false.
     */
    private val Int?.labelText: Pair<String, Boolean>
        get() = when (this) {
            1 -> Pair(getStringWith(R.string.stopped_text), false)
            3 -> Pair(getStringWith(R.string.running_text), false)
            2 -> Pair(getStringWith(R.string.interm_text), false)
            6 -> Pair(
                getStringWith(R.string.device_offline_text),
                false
            )
            10 -> Pair(getStringWith(R.string.idle), true)
            11 -> Pair(
                getStringWith(R.string.low_gps_connectivity),
                true
            )
            else -> Pair("", false)
        }

    /**
     * Tints and shows the info icon, then attaches a tooltip dialog only for codes 10 and 11,
     * where both name and description are set.
     */
    private fun setMotionStatusInfoView(color: Int, isVisible: Boolean, movementStatus: Int?) {
        val movementTooltipView = vehicleListItemBinding.motionStatusInfoView
        movementTooltipView.showIf(isVisible)
        setIconTint(movementTooltipView, color)
        var name: String? = null
        var desc: String? = null
        when (movementStatus) {
            // 10: idle
            10 -> {
                name = movementTooltipView.context.getString(R.string.idle)
                desc = movementTooltipView.context.getString(R.string.idle_info_message)
            }
            // 11: low GPS connectivity
            11 -> {
                name = movementTooltipView.context.getString(R.string.low_gps_connectivity)
                desc = movementTooltipView.context.getString(R.string.low_gps_description)
            }
        }
        if (name != null && desc != null)
            movementTooltipView.setOnClickListener {
                // The dialog is built at click time from the captured name and description.
                val bottomSheetDialog = SensorInfoDialog.newInstance(name, desc)
                bottomSheetDialog.show(
                    fragmentManager,
                    "motion_status_info_dialog"
                )
            }
    }

    private fun setMovementStatus(
        text: String?,
        @ColorInt color: Int,
        isVisible: Boolean,
        movementStatus: Int?
    ) {
        // An empty text hides both the status layout and the last-updated line.
        if (TextUtils.isEmpty(text)) {
            vehicleListItemBinding.movementStatusLayout.gone()
            vehicleListItemBinding.lastUpdatedTv.gone()
        } else {
            // For toU users the layout stays hidden, but its text and color are still written.
            vehicleListItemBinding.movementStatusLayout.showIf(!FeatureFlags.isToUUser())
            vehicleListItemBinding.movementStatusTv.text = text
            vehicleListItemBinding.movementStatusTv.setTextColor(color)
            setMotionStatusInfoView(color, isVisible, movementStatus)
        }
    }

    private fun setLastMovement(
        movementSinceStatus: String?,
        movementStatus: Int?,
        speedUnit: UnitModel?
    ) {
        setSpeedView(movementStatus, speedUnit)
        // A time-ago string is made only from a non-empty value that passes verifyNumericValidity
        // and so can be parsed by toLong; any other value leaves it empty.
        val movementSince =
            if (!movementSinceStatus.isNullOrEmpty() && VaultHelper.verifyNumericValidity(
                    movementSinceStatus
                )
            ) {
                DateFormatter.getTimeAgo(movementSinceStatus.toLong(), vehicleListItemBinding.root.context)
            } else ""
        val (movementLabelText, isVisible) = movementStatus.labelText
        // For status 1 with a valid timestamp this formats last_movement_text with the stopped
        // label and the time ago; without one, str_three_dot takes the label alone.
        val text =
            if (movementSince.isNotEmpty()) String.format(
                getStringWith(R.string.last_movement_text),
                movementLabelText,
                movementSince
            ) else String.format(
                getStringWith(R.string.str_three_dot),
                movementLabelText
            )
        setMovementStatus(
            text,
            movementStatus.getMovementColor(),
            isVisible,
            movementStatus
        )
    }

    private fun setLastTollInfo(taltazoTransactionDetail: TaltazoTransactionDetail?) {
        val taltazoBinding = vehicleListItemBinding.taltazoLayout
        // The toll layout is shown only when the transaction has a taltazoId.
        taltazoTransactionDetail?.taltazoId?.let {
            // The toll layout is filled by bindLastTollInfo from the full transaction detail.
            it.toInt()
            taltazoBinding.root.visible()
            bindLastTollInfo(taltazoBinding, taltazoTransactionDetail)
        } ?: taltazoBinding.root.gone()
    }

    private fun setLastUpdated(movementStatus: Int?, lastUpdatedAt: Long?) {
        // Called only when a location is present; a device-offline status drops the received-time
        // line, and any other status shows it, even with a null lastUpdatedAt.
        when {
            // 6: device offline
            movementStatus == 6 -> vehicleListItemBinding.lastUpdatedTv.gone()
            else -> {
                vehicleListItemBinding.lastUpdatedTv.visible()
                vehicleListItemBinding.lastUpdatedTv.text =
                    ExpiryUtils.dataReceivedText(itemView.context.resources, lastUpdatedAt)
            }
        }
    }

    private fun setLocation(
        location: Location?,
        movementStatus: Int?,
        lastUpdatedAt: Long?
    ) {
        vehicleListItemBinding.apply {
            // A null location is read as still loading: the loader shows, and the address and
            // last-updated views hide.
            location?.let {
                // The address text is built by withLastReliableLocation from the raw address and
                // the movement status.
                locationTv.text = it.address?.address.withLastReliableLocation(
                    movementStatus,
                    vehicleListItemBinding.root.context.resources
                )
                locationTv.visible()
                locationLoader.root.gone()
                setLastUpdated(movementStatus, lastUpdatedAt)
            } ?: run {
                locationTv.gone()
                locationLoader.root.visible()
                lastUpdatedTv.gone()
            }
        }
    }

    private fun setExpiry(vehicle: VehicleDataModel) {
        val isExpiring = vehicle.isExpiring
        // A reused row drops the renewal request of the vehicle it showed before.
        vehicleListItemBinding.requestRaisedTv.gone()
        if (isExpiring == true) {
            vehicleListItemBinding.expireLayout.expireCl.visible()
            // The position is read when tapped, not when bound, so a reused row renews its current
            // vehicle.
            vehicleListItemBinding.expireLayout.renewNowTv.setOnClickListener {
                openRenewalDialog(bindingAdapterPosition)
            }
            // A null renewalStatus hides the whole expiry block, even when the vehicle is
            // expiring.
            vehicle.renewalStatus?.let { renewalStatus ->
                vehicleListItemBinding.requestRaisedTv.showIf(
                    FeatureFlags.isRenewalEnabled() && renewalStatus != 0 && vehicle.hasSubscription == true
                )
                vehicleListItemBinding.apply {
                    if (FeatureFlags.isSubscriptionRevampEnabled()) {
                        // 1672511400000 = 1 Jan 2023, 00:00 IST
                        if (ExpiryUtils.getExpiredEpoch(vehicle.expiresAt ?: 0L) < 1672511400000L) {
                            expireLayout.renewNowTv.gone()
                            return@apply
                        }
                    }
                    // The renew button uses the same three conditions as the request-raised label.
                    expireLayout.renewNowTv.showIf(
                        FeatureFlags.isRenewalEnabled() &&
                                renewalStatus != 0 &&
                                vehicle.hasSubscription == true
                    )
                }
                vehicleListItemBinding.expireLayout.expireTv.text =
                    ExpiryUtils.expiryText(vehicle, itemView.context.resources)
            } ?: run {
                vehicleListItemBinding.expireLayout.expireCl.gone()
            }
        } else vehicleListItemBinding.expireLayout.expireCl.gone()
    }

    private fun setDtcFaultCount(faultCount: Int) {
        val textView = vehicleListItemBinding.dtcLayout.dtcFaultCountTv
        // Zero hides the badge; for 3 faults getQuantityString picks the plural form and formats
        // it with 3.
        if (faultCount == 0) {
            textView.gone()
        } else {
            textView.visible()
            textView.text =
                itemView.context.resources.getQuantityString(R.plurals.fault_count, faultCount, faultCount)
            textView.setOnClickListener {
                openVehicleActivity(bindingAdapterPosition)
            }
        }
    }

    /**
     * With the subscription revamp flag the id goes through toStringValue to
     * RenewSubscriptionFragment; otherwise a Bundle with VEH_ID and FRAGMENT opens
     * RenewalFragment, and only this path logs the renewal analytics event.
     */
    private fun openRenewalDialog(position: Int) {
        if (position < 0)
            return
        if (FeatureFlags.isSubscriptionRevampEnabled()) {
            RenewSubscriptionFragment
                .newInstance(getVehicleCallback.onResponse(position).uniqueId.toStringValue())
                .show(fragmentManager, "ORDER_SUMMARY_TAG")
        } else {
            val bundle = Bundle()
            bundle.putLong("VEH_ID", getVehicleCallback.onResponse(position).uniqueId.toLong())
            bundle.putString("FRAGMENT", "RENEWAL_SINGLE_VEH")

            RenewalFragment.newInstance(bundle)
                .show(fragmentManager, "RENEWAL_DIALOG")

            Analytics.logEvent(
                AnalyticsConstants.EVENT_RENEWAL_DIALOG_OPEN,
                AnalyticsParams().put(
                    AnalyticsConstants.PARAM_SOURCE,
                    AnalyticsConstants.VALUE_EXPIRED_VEHICLE
                )
            )
        }
    }

    /**
     * Opens the same detail screen as the sensor more link, ignoring unbound positions.
     */
    private fun openVehicleActivity(position: Int) {
        if (position < 0)
            return
        activityNavigator.openVehicleDetail(
            itemView.context,
            getVehicleCallback.onResponse(position).uniqueId.toLong()
        )
    }
}
