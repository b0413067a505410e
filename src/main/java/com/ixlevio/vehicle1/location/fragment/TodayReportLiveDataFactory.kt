/*
 * Each invocation returns a new TodayReport MutableLiveData, holding no report until one is
 * assigned.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import com.ixlevio.landing.vehiclefragment.model.TodayReport

internal object TodayReportLiveDataFactory : () -> MutableLiveData<TodayReport>{
	override fun invoke(): MutableLiveData<TodayReport> = MutableLiveData()
}
