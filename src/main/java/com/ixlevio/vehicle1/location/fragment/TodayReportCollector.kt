/*
 * Forwards each Resource's todayReport into the view model's todayReport LiveData, writing null
 * when data is absent; setting value needs the main thread.
 */
package com.ixlevio.vehicle1.location.fragment

import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import kotlinx.coroutines.flow.FlowCollector
import app.data.Resource

internal class TodayReportCollector<T>(private val viewModel: LocationFragmentViewModel) :
		FlowCollector<Resource<VehicleDataModel>> {
	override suspend fun emit(value: Resource<VehicleDataModel>) {
		viewModel.todayReport.value = value.data?.todayReport
	}
}
