/*
 * Every call produces its own Int MutableLiveData, starting without any value.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData

internal object IntegerLiveDataFactory3 : () -> MutableLiveData<Int> {
	override fun invoke(): MutableLiveData<Int> {
		return MutableLiveData()
	}
}
