/*
 * Each invocation returns a fresh Boolean MutableLiveData with no value set yet.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData

internal object BooleanLiveDataFactory2 : () -> MutableLiveData<Boolean> {
	override fun invoke(): MutableLiveData<Boolean> {
		return MutableLiveData()
	}
}
