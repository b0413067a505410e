/*
 * Each call supplies a fresh VehicleIconDetail MutableLiveData with no icon detail set yet.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail

internal object VehicleIconDetailLiveDataFactory : () -> MutableLiveData<VehicleIconDetail>{
	override fun invoke(): MutableLiveData<VehicleIconDetail> = MutableLiveData()
}
