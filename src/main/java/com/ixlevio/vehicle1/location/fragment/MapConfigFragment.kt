/*
 * Shows a map settings panel for switching map layers, toggling traffic and showing vehicle
 * numbers on a GoogleMap that the host supplies. Clicks log analytics events and post
 * MapActionEvent messages on the EventBus. The fragment subscribes to those messages itself and
 * routes them to MapConfigViewModel, whose LiveData then restyles the buttons. The view model is
 * built in onActivityCreated, after onCreateView has inflated the binding. Event bus registration
 * lasts from onCreateView to onDestroyView.
 */
package com.ixlevio.vehicle1.location.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.ScreenEventLogger
import binding.MapConfigBinding
import analytics.AnalyticsParams
import analytics.AnalyticsConstants
import com.ixlevio.R
import com.ixlevio.common.base.AnalyticsTracker
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.eventbus.SearchEventHandler
import extensions.clearTint
import extensions.hide
import extensions.registerEventBus
import extensions.show
import extensions.unregisterEventBus
import com.google.android.gms.maps.GoogleMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapConfigFragment : Fragment() {
    /**
     * Set in onActivityCreated only when a host supplies a map; without one, the rest of that
     * setup is skipped.
     */
    private lateinit var mapConfigViewModel: MapConfigViewModel
    private var binding: MapConfigBinding? = null
    /**
     * Taken from the same host as the map and sent as the property of every logged event; null
     * when the host is not an AnalyticsTracker.
     */
    private var screenName: String? = null

    /**
     * ViewModelProvider is scoped to this fragment and returns any existing instance, so the map
     * from the first call is the one kept.
     */
    private fun createMapConfigViewModel(map: GoogleMap): MapConfigViewModel {
        return ViewModelProvider(this, MapConfigViewModelFactory(map)).get(MapConfigViewModel::class.java)
    }

    private fun extractScreenName(tracker: AnalyticsTracker?): String? {
        return tracker?.screenName
    }

    private fun onSatelliteClick(view: View) {
        // Only logs the event; the map type changes later, when mapActions receives the posted
        // message.
        changeMapLayer(AnalyticsConstants.satelliteEvent())
        EventBus.getDefault().post(MapActionEvent("satellite_click"))
    }

    /**
     * Posts no event, so the map type is not changed here; only the button expands.
     */
    private fun onDefaultMapClick(view: View) {
        changeMapLayer(AnalyticsConstants.defaultMapEvent())
        binding?.defaultMapFab?.setExpanded(true)
    }

    private fun onVehicleNumberSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // A companion-level flag shared by every instance; onActivityCreated reads it back to
        // restore the switch.
        MapConfigViewModel.SHOW_VEHICLE_NUMBER = isChecked
        EventBus.getDefault().post(MapActionEvent("vehicle_number_switch_click"))
    }

    private fun onTrafficClick(view: View) {
        // Posted before logging: with MAIN mode and a main-thread post, mapActions runs
        // synchronously, so the logged value is already toggled. A null value logs false.
        EventBus.getDefault().post(MapActionEvent("traffic_click"))
        ScreenEventLogger.logEvent(
            eventName = AnalyticsConstants.trafficScreenName(),
            property = screenName,
            properties = AnalyticsParams().put(AnalyticsConstants.trafficFilterKey(), mapConfigViewModel.trafficEnabled.value ?: false)
        )
    }

    private fun onTerrainClick(view: View) {
        changeMapLayer(AnalyticsConstants.terrainEvent())
        EventBus.getDefault().post(MapActionEvent("terrain_click"))
    }

    private fun changeMapLayer(eventName: String) {
        ScreenEventLogger.logEvent(
            eventName = eventName,
            property = screenName
        )
    }

    /** Collapses the default map button when it is expanded; returns true if it did. */
    fun hideFabIfShown(): Boolean {
        // Returns false before the view is inflated. An expanded button collapses and returns
        // true; a collapsed one returns false.
        if (binding?.defaultMapFab == null) {
            return false
        }
        if (binding?.defaultMapFab?.isExpanded == true) {
            binding?.defaultMapFab?.setExpanded(false)
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = MapConfigBinding.inflate(inflater, container, false)
        // Paired with onDestroyView, so mapActions receives messages only while the view exists.
        registerEventBus(this)
        return binding?.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mapActions(mapActionEvent: MapActionEvent) {
        // Messages with no branch here, such as "vehicle_number_switch_click", are ignored.
        when (mapActionEvent.message) {
            "traffic_click" -> {
                mapConfigViewModel.toggleTraffic()
            }
            "terrain_click" -> {
                // "terrain_click" selects MAP_TYPE_NORMAL and "satellite_click" selects
                // MAP_TYPE_HYBRID.
                mapConfigViewModel.funChangeMapView(GoogleMap.MAP_TYPE_NORMAL)
            }
            "satellite_click" -> {
                mapConfigViewModel.funChangeMapView(GoogleMap.MAP_TYPE_HYBRID)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The map and screen name come from the parent fragment, or from the activity when there is none
        parentFragment?.let {
            (it as? MapProvider)?.getMap()?.let { map ->
                mapConfigViewModel = createMapConfigViewModel(map)
            }
            // When a parent fragment exists, the activity is never consulted, even if the parent
            // is not a MapProvider.
            screenName = extractScreenName(it as? AnalyticsTracker)
        } ?: run {
            (activity as? MapProvider)?.getMap()?.let { map ->
                mapConfigViewModel = createMapConfigViewModel(map)
            }
            screenName = extractScreenName(activity as? AnalyticsTracker)
        }
        // Without a map, no observers or click listeners are attached, so the panel stays inert.
        if (!::mapConfigViewModel.isInitialized) return
        // newInstance always sets this argument; requireArguments throws if the fragment was
        // created another way.
        if (requireArguments().getBoolean(ARG_SHOW_VEHICLE_NUMBER)) {
            binding?.content?.let { content ->
                content.vehicleNumberSwitch.show()
                content.vehicleNumberTv.show()
                // Set before the change listener is attached below, so restoring the state posts
                // no event.
                if (MapConfigViewModel.SHOW_VEHICLE_NUMBER)
                    content.vehicleNumberSwitch.isChecked = true
                else
                    content.vehicleNumberSwitch.isChecked = false
            }
        } else {
            binding?.content?.vehicleNumberSwitch?.hide()
            binding?.content?.vehicleNumberTv?.hide()
        }

        mapConfigViewModel.apply {
            // Inverse flags: while terrain is active, its container is disabled so a second tap
            // does nothing, and its label is enabled and shown with the selected background.
            terrainEnabled.observe(viewLifecycleOwner) { terrainEnable ->
                binding?.content?.let {
                    it.terrainContainer?.isEnabled = !terrainEnable
                    it.terrainLabel?.isEnabled = terrainEnable
                    if (terrainEnable) {
                        it.terrainContainer?.setBackgroundResource(R.drawable.bg_map_config_item)
                        it.terrainContainer?.background?.clearTint()
                    } else
                        it.terrainContainer?.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                }
            }
            satelliteEnabled.observe(viewLifecycleOwner) { satelliteEnabled ->
                binding?.content?.let {
                    it.satelliteContainer?.isEnabled = !satelliteEnabled
                    it.satelliteLabel?.isEnabled = satelliteEnabled

                    if (satelliteEnabled) {
                        it.satelliteContainer?.setBackgroundResource(R.drawable.bg_map_config_item)
                        it.satelliteContainer?.background?.clearTint()
                    } else
                        it.satelliteContainer?.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                }
            }
            // The traffic container is never disabled, so each tap toggles it; the icon swaps
            // between the blue and grey drawables.
            trafficEnabled.observe(viewLifecycleOwner) { trafficEnable ->
                binding?.content?.let {
                    it.trafficLabel?.isEnabled = trafficEnable
                    it.trafficIcon?.let { imageView ->
                        if (trafficEnable) {
                            imageView.setBackgroundResource(R.drawable.bg_map_config_item)
                            imageView.background.clearTint()
                            imageView.setImageResource(R.drawable.ic_traffic_blue)
                            imageView.drawable.clearTint()
                        } else {
                            imageView.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                            imageView.setImageResource(R.drawable.ic_traffic_grey)
                        }
                    }
                }
            }
        }

        // Listeners are attached last, after the switch state and the observers are in place.
        binding?.content?.trafficContainer?.setOnClickListener(this::onTrafficClick)
        binding?.content?.terrainButton?.setOnClickListener(this::onTerrainClick)
        binding?.content?.satelliteButton?.setOnClickListener(this::onSatelliteClick)
        binding?.defaultMapFab?.setOnClickListener(this::onDefaultMapClick)
        binding?.content?.vehicleNumberSwitch?.setOnCheckedChangeListener(this::onVehicleNumberSwitchChanged)
    }

    override fun onDestroyView() {
        // Unregistered before the view is torn down, so no message reaches a destroyed binding.
        unregisterEventBus(this)
        super.onDestroyView()
    }

    /**
     * The message string is the only link between the click handlers and the branches of
     * mapActions.
     */
    class MapActionEvent(message: String) : SearchEventHandler(message) {
        companion object
    }

    companion object {
        private const val ARG_SHOW_VEHICLE_NUMBER = "show_vehicle_number"
        /**
         * The default false hides both the vehicle number switch and its label.
         */
        fun newInstance(
            showVehicleNumber: Boolean = false,
        ): MapConfigFragment {
            return MapConfigFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean(ARG_SHOW_VEHICLE_NUMBER, showVehicleNumber)
                }
            }
        }
    }
}
