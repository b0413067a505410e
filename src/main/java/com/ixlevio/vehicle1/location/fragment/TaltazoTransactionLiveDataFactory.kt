/*
 * Each call builds a new MutableLiveData for a TaltazoTransactionDetail, with no detail set until
 * one is assigned.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import com.ixlevio.taltazo.model.TaltazoTransactionDetail

internal object TaltazoTransactionLiveDataFactory :
    () -> MutableLiveData<TaltazoTransactionDetail> {
    override fun invoke(): MutableLiveData<TaltazoTransactionDetail> = MutableLiveData()
}
