/*
 * Wraps a flow of raw socket messages so each one passes through a TrackMessageCollector and only
 * decoded track models reach the given collector.
 */
package com.ixlevio.vehicle1.location.fragment

import com.ixlevio.vehicle1.model.VehicleTrackSocketModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveTrackFlowBuilder(
  private val flow: Flow<Any?>,
  private val viewModel: LocationFragmentViewModel
) {
  suspend fun collectInto(collector: FlowCollector<VehicleTrackSocketModel>) {
    // Suspends until the source flow completes or the calling coroutine is cancelled.
    flow.collect(TrackMessageCollector(collector, viewModel))
  }
}
