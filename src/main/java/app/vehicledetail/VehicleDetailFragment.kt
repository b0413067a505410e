/*
 * Map screen focused on one vehicle, built on BaseNALFragment. The vehicle id comes from the
 * arguments. setupMapViews loads that vehicle, and when it has a position it passes that position
 * to updateCurrentLatLng and calls refreshVehicles; otherwise an error dialog sends the user back.
 * During fetchNearestVehicles the focused vehicle is pulled out of the list and its marker is kept
 * so the fab can recentre on it. The binding is nullable and cleared with the view, so every view
 * access goes through safe calls.
 */
package app.vehicledetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import app.prisavel.ui.BaseNALFragment
import app.prisavel.ui.VehicleListAdapter
import app.binding.VehicleDetailBinding
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import extensions.hide
import extensions.show
import extensions.showIf
import util.FeatureFlags
import util.ToastUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.ixlevio.prisavel.model.VehicleLocation
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.yamme1.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vehicle.manager.VehicleFragmentDataManager

class VehicleDetailFragment : BaseNALFragment() {

    private var binding: VehicleDetailBinding? = null
    /**
     * Stays 0 until onFragmentViewInflated reads the vehicle_id argument; Bundle.getLong also
     * yields 0 if the key is absent.
     */
    private var vehicleId: Long = 0L
    private var sourceMarker: Marker? = null
    /**
     * Set once the async lookup in setupMapViews completes; its uniqueId picks the focused vehicle
     * in fetchNearestVehicles.
     */
    private var vehicleData: VehicleDataModel? = null

    override fun getLayoutId(): Int = R.id.map_fragment

    override fun getScreenName(): String = "NAL_Vehicle_Detail"

    override fun getBindingRootView(): View? {
        binding = VehicleDetailBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        // Binding, marker and vehicle data are dropped here so they don't outlive the view; later
        // safe calls on binding then do nothing.
        super.onDestroyView()
        binding = null
        sourceMarker = null
        vehicleData = null
    }

    override fun onFragmentViewInflated() {
        vehicleId = requireArguments().getLong("vehicle_id")
    }

    override fun setupRecyclerView() {
        // The fab recentres the map on the focused vehicle's marker, and the radius card opens the
        // radius dialog.
        binding?.content?.fab?.setOnClickListener { onSourceMarkerClicked(it) }
        binding?.content?.radiusCard?.setOnClickListener { onFabClicked(it) }
    }

    override fun setupMapViews() {
        // The block only runs while the fragment is at least started; binding is still reached
        // through safe calls after the await because the view may be gone by then.
        lifecycleScope.launchWhenStarted {
            binding?.content?.radiusCard?.show()
            binding?.content?.radiusText?.text = getString(
                R.string.radius_fab_text,
                radius,
                FeatureFlags.distanceUnit()
            )
            vehicleData = VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()
            // A missing vehicle, location or LatLng all take the else branch: the spinner is
            // hidden and the error dialog shown.
            vehicleData?.location?.latLng?.let { latLng ->
                updateCurrentLatLng(latLng)
                refreshVehicles()
            } ?: run {
                binding?.progressBar?.hide()
                showLocationErrorDialog()
            }
        }
    }

    // Moves the shown vehicle to the given position, adds its marker and takes it out of the list
    override suspend fun fetchNearestVehicles(
        vehicleLocationList: ArrayList<VehicleLocation>,
        currentLatLng: LatLng
    ) {
        withContext(Dispatchers.Default) {
            // Matches the string form of vehicleId against uniqueId; if vehicleData is null no
            // entry matches and the list is left untouched.
            val index = vehicleLocationList.indexOfFirst {
                it.vehicleId.toString() == vehicleData?.uniqueId
            }
            if (index != -1) {
                val vehicle = vehicleLocationList[index].apply {
                    lat = currentLatLng.latitude.toString()
                    long = currentLatLng.longitude.toString()
                }
                // Marker creation switches to the main thread, while the search and the list
                // change stay on Dispatchers.Default.
                withContext(Dispatchers.Main) {
                    addAndGetVehicleMarker(vehicle)?.let {
                        sourceMarker = it
                    }
                }
                // Removes the focused vehicle from the list the caller passed in, after its marker
                // exists.
                vehicleLocationList.removeAt(index)
            }
        }
    }

    override fun onVehiclesLoaded(vehicleMarkers: Boolean) {
        binding?.content?.emptyState?.emptyText?.text = getString(R.string.no_vehicles_found)
        binding?.content?.emptyState?.emptyTitle?.hide()
        // True shows the list and hides the empty state; false does the reverse.
        binding?.content?.emptyState?.emptyContainer?.showIf(!vehicleMarkers)
        binding?.content?.recyclerView?.showIf(vehicleMarkers)
    }

    override fun resetSelection() {
        // resetSelection shows the spinner and clearMarkers hides it again.
        binding?.progressBar?.show()
    }

    override fun onRadiusUpdated(radius: Int) {
        binding?.content?.radiusText?.text = getString(R.string.radius_fab_text, radius, FeatureFlags.distanceUnit())
    }

    override fun setAdapter(nalRecyclerAdapter: VehicleListAdapter) {
        // Vertical list, with dividers drawn along the same orientation.
        val mLayoutManager = LinearLayoutManager(binding?.root?.context, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(
            binding?.root?.context,
            mLayoutManager.orientation
        )
        binding?.content?.recyclerView?.layoutManager = mLayoutManager
        binding?.content?.recyclerView?.addItemDecoration(itemDecoration)
        binding?.content?.recyclerView?.adapter = nalRecyclerAdapter
    }

    override fun injectDependencies() {
        // Logs which source renders the map, taken from FeatureFlags.mapRenderSource.
        Analytics.logEvent(
            AnalyticsConstants.EVENT_RENDER_ON_MAP,
            AnalyticsParams().put(
                AnalyticsConstants.RENDERED_FIREBASE,
                FeatureFlags.mapRenderSource()
            )
        )
    }

    private fun onSourceMarkerClicked(v: View) {
        sourceMarker?.let {
            mapUtil.animateToLocation(getMap(), it.position, null)
        }
    }

    private fun onFabClicked(v: View) {
        showRadiusDialog()
    }

    override fun showError(message: String) {
        ToastUtils.showToast(message)
    }

    private fun showLocationErrorDialog() {
        ConfirmDialog(
            requireContext(),
            "",
            getString(R.string.no_location_vehicle_error),
            getString(R.string.got_it),
            "",
            object : ConfirmListener {
                override fun onConfirm() {
                    // Confirming the error leaves the screen by going back; cancel does nothing.
                    requireActivity().onBackPressed()
                }

                override fun onCancel() {
                }
            },
            false
        )
    }

    override fun clearMarkers() {
        binding?.progressBar?.hide()
    }

    companion object {

        fun newInstance(vehicleId: Long): Fragment {
            val vehicleDetailFragment = VehicleDetailFragment()
            // Stored under vehicle_id, the key onFragmentViewInflated reads back.
            val bundle = Bundle().apply { putLong("vehicle_id", vehicleId) }
            vehicleDetailFragment.arguments = bundle
            return vehicleDetailFragment
        }
    }
}
