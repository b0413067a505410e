/*
 * Applies each socket track update to the location view model: stores the raw model, syncs the
 * data manager, then pushes position, heading, speed, freshness, motion status and time since
 * motion into LiveData. Each optional field is written only when present, except the time since
 * motion, written on every update. Values are set directly, so emit must run on the main thread.
 */
package com.ixlevio.vehicle1.location.fragment

import com.google.android.gms.maps.model.LatLng
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.model.LocationCoordinateData
import com.ixlevio.vehicle1.model.VehicleTrackSocketModel
import kotlinx.coroutines.flow.FlowCollector
import app.vehicle.expired.dataReceivedText
import app.vehicle.expired.isDataOld
import extensions.getMovementStatusColor

internal class VehicleTrackSocketCollector<T>(private val viewModel: LocationFragmentViewModel) :
	FlowCollector<VehicleTrackSocketModel> {
	override suspend fun emit(value: VehicleTrackSocketModel) {
		viewModel.vehicleTrackSocketModel = value
		viewModel.updateSocketDataInDataManager()
		val latitude = value.latitude
		val longitude = value.longitude
		if(latitude != null && longitude != null) {
			viewModel.currentLatLng.value = LatLng(latitude.toDouble(), longitude.toDouble())
			// fromLocationData is set only by the first update carrying coordinates, while
			// latestLocationData is replaced each time; both use the device clock, not
			// value.timestamp.
			if (viewModel.fromLocationData == null)
				viewModel.fromLocationData = LocationCoordinateData(
					latitude.toDouble(),
					longitude.toDouble(),
					System.currentTimeMillis()
				)
			viewModel.latestLocationData = LocationCoordinateData(
				latitude.toDouble(),
				longitude.toDouble(),
				System.currentTimeMillis()
			)
		}
		value.orientation?.let {
			viewModel.orientationLiveData.value = it.toFloat()
		}
		value.speed?.let {
			viewModel.speedLiveData.value = UnitModel(it.toDouble(), viewModel.speedUnit)
		}
		value.timestamp?.let {
			viewModel.lastUpdatedAt.value = it.toLong().dataReceivedText(viewModel.context)
			viewModel._liveStreamMutableLiveData.value = it.toLong().isDataOld()
		}
		value.motionStatusEnum?.let {
			viewModel.motionStatusText.value = viewModel.getLastMovementText(it.toInt())
			viewModel.motionStatusTextColor.value = getMovementStatusColor(it.toInt())
			viewModel.motionStatusLiveData.value = it.toInt()
		}
		viewModel._sinceMotionTimeLiveData.value =
			viewModel.getMovementSinceTime(value.msSinceSec?.toString())
	}
}
