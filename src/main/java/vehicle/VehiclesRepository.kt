/*
 * Wraps the vehicle API calls of ApiService into ApiResult values: null for a missing response,
 * ServerFailure for an unsuccessful one, RandomFailure for an empty body or a thrown exception,
 * and Success otherwise. fetchVehicleDetail builds on getAndUpdateVehicleDetail and publishes a
 * Resource on a shared flow. getAllVehicleLiteData pages recursively, collecting every page into
 * the shared vehicleList. fetchVehiclesByIds reports its results through EventBus events, not
 * through a return value.
 */
package vehicle

import app.api.ApiService
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.ExpiringVehiclesListResponse
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.landing.vehiclefragment.model.VehicleStatusCount
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.network.http.HttpErrorHandler
import com.yamme1.R
import extensions.getString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.data.Resource
import network.ApiResult
import org.greenrobot.eventbus.EventBus
import vehicle.manager.VehicleFragmentDataManager
import retrofit2.Call
import retrofit2.Response

class VehiclesRepository(
     val httpApiService: ApiService,
     private val ioDispatcher: CoroutineDispatcher
){

    /**
     * Lives as long as the repository and holds the accumulated pages of the last
     * getAllVehicleLiteData run.
     */
    private val vehicleList by lazy {
        ArrayList<VehicleDataModel>()
    }
    private val mutableVehicleDetailFlow = MutableSharedFlow<Resource<VehicleDataModel>>()
    val vehicleDetailFlow: SharedFlow<Resource<VehicleDataModel>> get() = mutableVehicleDetailFlow

    /**
     * A null result from getAndUpdateVehicleDetail emits nothing. A Success carrying a null model
     * emits a Resource on which neither success nor error was called.
     */
    suspend fun fetchVehicleDetail(id: Long?) {
        val resource = Resource<VehicleDataModel>()
        getAndUpdateVehicleDetail(id)?.let { vehicleResult ->
            if (vehicleResult is ApiResult.Success) {
                vehicleResult.value?.let {
                    // The database write runs in a separate coroutine that is not awaited, so the
                    // emit below may happen before the write ends.
                    CoroutineScope(ioDispatcher).launch {
                        VehicleFragmentDataManager.getInstance().updateVehicleInDb(it)
                    }

                    resource.success(it)
                }
            }


            if (vehicleResult is ApiResult.ServerFailure) {
                // The message comes from the first available of three sources: the failure's own
                // message, then the text parsed from the error body, then the generic string
                // resource.
                val errorMsg = vehicleResult.errorMessage
                    ?: HttpErrorHandler.parseErrorMessage(vehicleResult.errorBody)
                resource.error(Throwable(errorMsg ?: getString(R.string.some_err_occ)))
            }

            if (vehicleResult is ApiResult.RandomFailure)
                // Here message is a string resource id, and no_internet is used when it is absent.
                resource.error(Throwable(getString(vehicleResult.message ?: R.string.no_internet)))
            mutableVehicleDetailFlow.emit(resource)

        }
    }


    /**
     * With limit 20, a first page of 20 items clears vehicleList and fills it, then recurses with
     * offset 20 and isRefresh false. A second page of 5 items brings the total to 25, which is
     * below the limit, so the 25 items are stored and returned.
     */
    suspend fun getAllVehicleLiteData(limit: Int, offset: Int, isRefresh: Boolean = true): ApiResult<List<VehicleDataModel>>? {
        try{
            // A null response, body or list at any page returns null, and an exception returns
            // RandomFailure. The pages added before that point stay in vehicleList.
            val vehicleResponse =  httpApiService.getVehicleLiteList(true, limit, offset) ?: return null
            if (!vehicleResponse.isSuccessful) return ApiResult.ServerFailure(vehicleResponse.errorBody())
            val body = vehicleResponse.body() ?: return null
            val list = body.vehicleList ?: return null

            // Only the outermost call clears the list, since the recursive calls pass false.
            if(isRefresh) vehicleList?.clear()
            vehicleList?.addAll(list)
            // A full page means there may be more, so fetch the next one
            if(list.size >= limit)  return getAllVehicleLiteData(limit, vehicleList.size, false)

            if(vehicleList.isNotEmpty()) {
                val result = ApiResult.Success(vehicleList)
                VehicleFragmentDataManager.getInstance().updateIxdeTixDataInDb(vehicleList)
                return result
            }
            else return ApiResult.RandomFailure()

        }catch (e: Exception){
            return ApiResult.RandomFailure()
        }
    }


    suspend fun getAndUpdateVehicleDetail(id: Long?): ApiResult<VehicleDataModel?>?{

        return try{
            var response = httpApiService.getVehicleAsync(id)
            if(response == null) null
            else if(!response.isSuccessful) ApiResult.ServerFailure(response.errorBody())
            else if(response.body() == null) ApiResult.RandomFailure()
            else return (ApiResult.Success(response.body()?.vehicleDataModel))
        }catch (e: Exception){
            // Any thrown exception, not just a network error, is reported with the no_internet
            // message.
            ApiResult.RandomFailure(R.string.no_internet)
        }
    }

    suspend fun getExpiringVehicles(): ApiResult<ExpiringVehiclesListResponse?>?{
        return try {
            var response = httpApiService.getExpiringVehicles()
            if(response == null) null
            else if(!response.isSuccessful) ApiResult.ServerFailure(response.errorBody())
            else if(response.body() == null) ApiResult.RandomFailure()
            else{
                // A present body still counts as a failure unless its success flag is true.
                if(response.body()?.success == true) ApiResult.Success(response.body())
                else ApiResult.RandomFailure()
            }
        }
        catch (e: Exception){
            ApiResult.RandomFailure(R.string.no_internet)
        }
    }


  /**
   * The returned call is already enqueued. Its outcome arrives only as a DataManagerEvent, keyed
   * by the failure or success string, with the error message or the response body as data.
   */
  fun fetchVehiclesByIds(idList: List<Long>):Call<List<Vehicle>>{
        val call = httpApiService.getVehiclesByIds(idList)
        call.enqueue(object : HttpCallback<List<Vehicle>>() {
            override fun handleFailure(call: Call<List<Vehicle>>, t: Throwable) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_vehicle_batch_updated_failure",
                        t.message

                    )
                )
            }

            override fun handleSuccess(call: Call<List<Vehicle>>, response: Response<List<Vehicle>>) {
                EventBus.getDefault().post(
                    DataManagerEvent(
                        "data_vehicle_batch_updated_success",
                        response.body()

                    )
                )
            }

        })

        return call
    }



    suspend fun getVehicleLocationUpdates(vehicleId: Long):ApiResult<Vehicle>{
       // The mapping of errors is left to ApiCallHandler.safeApiCall, unlike the try blocks used
       // elsewhere in this class.
       return ApiCallHandler.safeApiCall {
             httpApiService.getVehicleTrackAsync(vehicleId)
        }

    }

    suspend fun getVehicleStatusCountData(): ApiResult<List<VehicleStatusCount>?>?{
        return try {
            val response = httpApiService.getVehicleStatusCounts()
            // The branches run in order, so an unsuccessful response is reported as ServerFailure
            // before its body is checked.
            when {
                (response == null) -> null
                !response.isSuccessful -> ApiResult.ServerFailure(response.errorBody())
                (response.body() == null) -> ApiResult.RandomFailure()
                else -> ApiResult.Success(response.body())
            }
        }
        catch (e: Exception){
            ApiResult.RandomFailure(R.string.no_internet)
        }
    }


}
