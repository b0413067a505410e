/*
 * Every invocation returns a new VehicleDataModel MutableLiveData, empty until a model is assigned
 * to it.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel

internal object VehicleDataModelLiveDataFactory :
	() -> MutableLiveData<VehicleDataModel> {
		override fun invoke(): MutableLiveData<VehicleDataModel> {
		return MutableLiveData()
		}
	}
