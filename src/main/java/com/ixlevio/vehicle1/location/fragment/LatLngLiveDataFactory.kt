/*
 * Supplies a new LatLng MutableLiveData per invocation, empty until a position is posted.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng

internal object LatLngLiveDataFactory : () -> MutableLiveData<LatLng>{
	override fun invoke(): MutableLiveData<LatLng> = MutableLiveData()
}
