/*
 * Each call creates a new UnitModel MutableLiveData that holds no measurement yet.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import com.ixlevio.user.data.model.UnitModel

internal object UnitModelLiveDataFactory : () -> MutableLiveData<UnitModel> {
    override fun invoke(): MutableLiveData<UnitModel> = MutableLiveData()
}
