package vehicle

import app.api.ApiService
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.ExpiringVehiclesListResponse
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.landing.vehiclefragment.model.VehicleStatusCount
import com.ixlevio.network.http.ApiRequest
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.network.http.HttpErrorHandler
import com.yamme1.R
import hb.getString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ma.Resource
import network.ApiResult
import pq.c_2
import vehicle.manager.VehicleFragmentDataManager
import yq.b_2
import yq.t_2

class VehiclesRepository(
     val httpApiService: ApiService,
     private val ioDispatcher: CoroutineDispatcher
){

    /**
     * Accumulates pages across the recursive calls of getAllVehicleLiteData.
     */
    private val vehicleList by lazy {
        ArrayList<VehicleDataModel>()
    }
    private val mutableVehicleDetailFlow = MutableSharedFlow<Resource<VehicleDataModel>>()
    val vehicleDetailFlow: SharedFlow<Resource<VehicleDataModel>> get() = mutableVehicleDetailFlow

    /**
     * A null result emits nothing, and a Success with a null value emits the untouched Resource.
     */
    suspend fun fetchVehicleDetail(id: Long?) {
        val resource = Resource<VehicleDataModel>()
        getAndUpdateVehicleDetail(id)?.let { vehicleResult ->
            if (vehicleResult is ApiResult.Success) {
                vehicleResult.value?.let {
                    // The database write runs in its own scope and is not awaited, so emission
                    // does not wait for it.
                    CoroutineScope(ioDispatcher).launch {
                        VehicleFragmentDataManager.getInstance().updateVehicleInDb(it)
                    }

                    resource.success(it)
                }
            }


            if (vehicleResult is ApiResult.ServerFailure) {
                val errorMsg = vehicleResult.errorMessage
                    ?: HttpErrorHandler.parseError(vehicleResult.errorBody)
                resource.error(Throwable(errorMsg ?: getString(R.string.some_err_occ)))
            }

            if (vehicleResult is ApiResult.RandomFailure)
                // message holds a string resource id and defaults to no_internet.
                resource.error(Throwable(getString(vehicleResult.message ?: R.string.no_internet)))
            mutableVehicleDetailFlow.emit(resource)

        }
    }


    suspend fun getAllVehicleLiteData(limit: Int, offset: Int, isRefresh: Boolean = true): ApiResult<List<VehicleDataModel>>? {
        try{
            // A null response, body or vehicleList returns null, even on a later page, so pages
            // already fetched are not returned.
            val vehicleResponse =  httpApiService.getVehicleLiteList(true, limit, offset) ?: return null
            if (!vehicleResponse.e()) return ApiResult.ServerFailure(vehicleResponse.d())
            val body = vehicleResponse.a() ?: return null
            val list = body.vehicleList ?: return null

            // Only the first call clears the list. For example, with limit 50, a first page of 50
            // recurses with offset 50, and a page of 20 then stops with 70 vehicles.
            if(isRefresh) vehicleList?.clear()
            vehicleList?.addAll(list)
            // A full page means there may be more, so fetch the next one
            if(list.size >= limit)  return getAllVehicleLiteData(limit, vehicleList.size, false)

            // An empty total gives RandomFailure rather than an empty Success, and the database is
            // only updated when vehicles exist.
            if(vehicleList.isNotEmpty()) {
                val result = ApiResult.Success(vehicleList)
                VehicleFragmentDataManager.getInstance().updateIxdeTixDataInDb(vehicleList)
                return result
            }
            else return ApiResult.RandomFailure()

        }catch (e: Exception){
            // Any exception, including one from a follow-up page, becomes a RandomFailure without
            // a message.
            return ApiResult.RandomFailure()
        }
    }


    suspend fun getAndUpdateVehicleDetail(id: Long?): ApiResult<VehicleDataModel>?{

        return try{
            var response = httpApiService.getVehicleAsync(id)
            // Success may still carry a null vehicleDataModel.
            if(response == null) null
            else if(!response.e()) ApiResult.ServerFailure(response.d())
            else if(response.a() == null) ApiResult.RandomFailure()
            else return (ApiResult.Success(response.a()?.vehicleDataModel))
        }catch (e: Exception){
            ApiResult.RandomFailure(R.string.no_internet)
        }
    }

    suspend fun getExpiringVehicles(): ApiResult<ExpiringVehiclesListResponse>?{
        return try {
            var response = httpApiService.getExpiringVehicles()
            if(response == null) null
            else if(!response.e()) ApiResult.ServerFailure(response.d())
            else if(response.a() == null) ApiResult.RandomFailure()
            else{
                // A present body still fails unless its success flag is true.
                if(response.a()?.success == true) ApiResult.Success(response.a())
                else ApiResult.RandomFailure()
            }
        }
        catch (e: Exception){
            ApiResult.RandomFailure(R.string.no_internet)
        }
    }


  fun fetchVehiclesByIds(idList: List<Long>):b_2<List<Vehicle>>{
        val call = httpApiService.getVehiclesByIds(idList)
        call.U0(object : HttpCallback<List<Vehicle>>() {
            // Both outcomes are posted as a DataManagerEvent tagged with these strings, which
            // listeners match on.
            override fun handleFailure(call: b_2<List<Vehicle>>, t: Throwable) {
                c_2.c().l(
                    DataManagerEvent(
                        "data_vehicle_batch_updated_failure",
                        t.message

                    )
                )
            }

            override fun handleSuccess(call: b_2<List<Vehicle>>, response: t_2<List<Vehicle>>) {
                c_2.c().l(
                    DataManagerEvent(
                        "data_vehicle_batch_updated_success",
                        response.a()

                    )
                )
            }

        })

        return call
    }



    suspend fun getVehicleLocationUpdates(vehicleId: Long):ApiResult<Vehicle>{
       return ApiRequest.execute{
             httpApiService.getVehicleTrackAsync(vehicleId)
        }

    }

    suspend fun getVehicleStatusCountData(): ApiResult<List<VehicleStatusCount>>?{
        return try {
            val response = httpApiService.getVehicleStatusCounts()
            when {
                (response == null) -> null
                // Same order as the other fetches: null, then a failed e(), then a missing body.
                !response.e() -> ApiResult.ServerFailure(response.d())
                (response.a() == null) -> ApiResult.RandomFailure()
                else -> ApiResult.Success(response.a())
            }
        }
        catch (e: Exception){
            ApiResult.RandomFailure(R.string.no_internet)
        }
    }


}
