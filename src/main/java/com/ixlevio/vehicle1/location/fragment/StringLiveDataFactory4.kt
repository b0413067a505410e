/*
 * Supplies a fresh String MutableLiveData per invocation; observers see nothing until set.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData

internal object StringLiveDataFactory4 : () -> MutableLiveData<String> {
	override fun invoke(): MutableLiveData<String> {
		return MutableLiveData()
	}
}
