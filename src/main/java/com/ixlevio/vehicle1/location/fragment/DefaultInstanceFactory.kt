package com.ixlevio.vehicle1.location.fragment

import repository.VehiclesRepository

/**
 * Each call builds a new repository; instances are never shared here.
 */
internal object DefaultInstanceFactory : () -> VehiclesRepository {
	override fun invoke(): VehiclesRepository {
		return VehiclesRepository()
	}
}
