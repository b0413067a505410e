/*
 * Each call constructs a new VehiclesRepository from ApiClient.apiService, running its work on
 * Dispatchers.IO.
 */
package com.ixlevio.vehicle1.location.fragment

import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import vehicle.VehiclesRepository

internal object DefaultInstanceFactory : () -> VehiclesRepository {
	override fun invoke(): VehiclesRepository {
		return VehiclesRepository(ApiClient.apiService, Dispatchers.IO)
	}
}
