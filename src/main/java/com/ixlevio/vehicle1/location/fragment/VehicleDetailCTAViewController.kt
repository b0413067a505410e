/*
 * Builds the call-to-action button row for one vehicle's detail view and wires each button to a
 * navigation or dialog action, followed by an analytics event. build inflates the binding and
 * shows the share button only when the vehicle's permissions allow sharing. It shows the ETA and
 * nearest-vehicle buttons only when their feature toggles are on, and always wires the locate
 * button. Dependencies are injected in init, so build and every click handler rely on construction
 * having finished. Each handler logs its event under the "Live View" screen name.
 */
package com.ixlevio.vehicle1.location.fragment

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import app.binding.VehicleCtaBinding
import app.di.AppComponentHolder
import app.analytics.ScreenEventLogger
import extensions.hide
import extensions.show
import toggles.FeatureToggleManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import navigation.ActivityNavigator
import util.FeatureFlags
import permissions.PermissionType
import sharelocation.ShareLocationDialog
import vehicle.manager.VehicleFragmentDataManager
import app.vehicle.expired.movementStatusText

/**
 * The vehicle passed in supplies the id, permissions and status text used by build and every
 * handler.
 */
class VehicleDetailCTAViewController(val vehicle: VehicleDataModel) {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var mainDispatcher: MainCoroutineDispatcher

    init {
        // Fills the lateinit navigator and dispatcher; reading either before this runs would throw
        // UninitializedPropertyAccessException.
        AppComponentHolder.getInstance().appComponent.inject(this)
    }

    private fun onShareLocationClick(activity: FragmentActivity, view: View) {
        // Opens the sharing dialog for this vehicle's id under a fixed fragment tag, then logs the
        // share event.
        ShareLocationDialog.newInstance(vehicle.uniqueId.toLong()).show(
            activity.supportFragmentManager,
            "share_location_dialog_tag"
        )
        ScreenEventLogger.logEvent(
            AnalyticsConstants.shareEvent(),
            "Live View",
            AnalyticsParams().put(AnalyticsConstants.vehicleIdKey(), vehicle.movementStatusText())
        )
    }

    private fun onEtaClick(activity: FragmentActivity, view: View) {
        activityNavigator.navigateToEta(activity)
        ScreenEventLogger.logEvent(
            AnalyticsConstants.etaEvent(),
            "Live View",
            AnalyticsParams().put(AnalyticsConstants.vehicleIdKey(), vehicle.movementStatusText())
        )
    }

    private fun onNearestVehicleClick(activity: FragmentActivity, view: View) {
        activityNavigator.navigateToNearestVehicle(activity, vehicle.uniqueId.toLong())
        ScreenEventLogger.logEvent(
            AnalyticsConstants.nearestVehicleEvent(),
            "Live View",
            AnalyticsParams().put(AnalyticsConstants.vehicleIdKey(), vehicle.movementStatusText())
        )
    }

    /**
     * Fetches the vehicle again by its id on the main dispatcher before showing its location,
     * rather than using the model held here.
     */
    private fun onLocateVehicleClick(activity: FragmentActivity, view: View) {
        val coroutineScope = CoroutineScope(mainDispatcher)
        coroutineScope.launch {
            // await suspends the coroutine until the lookup completes instead of blocking the main
            // thread.
            val vehicleModel =
                VehicleFragmentDataManager.getInstance()
                    .getVehicleByIdStringAsync(vehicle.uniqueId).await()
            // If the vehicle, its location or its coordinates come back null, no location is shown
            // and no event is logged.
            vehicleModel?.location?.latLng?.let { latLng ->
                activityNavigator.showLocation(activity, latLng)
                ScreenEventLogger.logEvent(
                    AnalyticsConstants.locateVehicleEvent(),
                    "Live View",
                    AnalyticsParams().put(
                        AnalyticsConstants.vehicleIdKey(),
                        vehicle.movementStatusText()
                    )
                )
            }
        }
    }

    /**
     * With the toggle enabled the button is shown and given the listener; otherwise it is hidden
     * and no listener is set here.
     */
    private fun bindOptionalButton(
        featureKey: String,
        button: View,
        listener: View.OnClickListener
    ) {
        if (FeatureToggleManager.getInstance().isEnabled(featureKey)) {
            button.show()
            button.setOnClickListener(listener)
        } else {
            button.hide()
        }
    }

    fun build(activity: FragmentActivity): VehicleCtaBinding {
        // Inflated without a parent view, so the caller must attach binding.root itself.
        val binding = VehicleCtaBinding.inflate(LayoutInflater.from(activity))
        // Share visibility depends on the vehicle's own permissions, not on a feature toggle.
        if (
            FeatureFlags.vehiclePermissionCheck(
                PermissionType.SHARE_PERMISSION,
                vehicle.vehiclePermissions
            )
        ) {
            binding.shareLocation.show()
            binding.shareLocation.setOnClickListener { onShareLocationClick(activity, it) }
        } else {
            binding.shareLocation.hide()
        }
        bindOptionalButton("vehicle_eta", binding.eta) {
            onEtaClick(activity, it)
        }
        bindOptionalButton("general_nearest_asset_locator", binding.nearestVehicle) {
            onNearestVehicleClick(activity, it)
        }
        // The navigate button is not gated by a permission or toggle.
        binding.navigate.setOnClickListener { onLocateVehicleClick(activity, it) }
        return binding
    }
}
