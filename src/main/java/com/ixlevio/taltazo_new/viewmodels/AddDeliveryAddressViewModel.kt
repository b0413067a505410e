/*
 * Gives an add-or-edit delivery address screen a view model that hands back the API service's
 * LiveData for creating or updating an address. Both request methods first post true to showLoader
 * and then delegate to the service. Nothing in this class sets the flag back to false.
 */
package com.ixlevio.taltazo_new.viewmodels

import android.widget.ArrayAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo_new.model.CountryStateModel
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import delivery.DeliveryAddressRequest
import app.di.AppComponentHolder
import javax.inject.Inject
import app.data.Resource

/**
 * Dependencies are injected in init, so taltazoHttpApiService is set before any method can run;
 * reading the lateinit field earlier would throw.
 */
class AddDeliveryAddressViewModel : ViewModel(), LifecycleObserver {

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /**
     * postValue delivers the value on the main thread later, so this works from any thread. An
     * observer may see the flag only after the request LiveData has already been returned.
     */
    val showLoader: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * This class never writes to it. Results arrive only through the LiveData that the two request
     * methods return.
     */
    val updateAddress: MutableLiveData<Resource<DeliveryAddressModel>> = MutableLiveData()

    /**
     * It starts null and this class never reads it, so whoever assigns it decides what it holds.
     */
    public var statesAdapter: ArrayAdapter<CountryStateModel>? = null

    fun addAddressLiveData(
        deliveryAddressRequest: DeliveryAddressRequest
    ): LiveData<Resource<DeliveryAddressModel>> {
        showLoader.postValue(true)
        return taltazoHttpApiService.addAddress(deliveryAddressRequest)
    }

    fun updateAddressLiveData(
        deliveryAddressRequest: DeliveryAddressRequest,
        addressId: Int
    ): LiveData<Resource<DeliveryAddressModel>> {
        showLoader.postValue(true)
        return taltazoHttpApiService.updateAddress(deliveryAddressRequest, addressId)
    }
}
