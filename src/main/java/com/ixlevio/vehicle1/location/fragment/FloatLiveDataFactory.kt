/*
 * Returns a new Float MutableLiveData holding no value per invocation.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData

internal object FloatLiveDataFactory : () -> MutableLiveData<Float>{
	override fun invoke(): MutableLiveData<Float> = MutableLiveData()

}
