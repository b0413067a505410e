/*
 * Supplies a new, empty Boolean MutableLiveData each time it is invoked.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData

internal object BooleanLiveDataFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
