/*
 * Fetches autocomplete suggestions for three filter categories (sub users, vehicle groups and
 * vehicles) over HTTP and publishes each result on a shared flow for that category. Each fetch
 * method enqueues an asynchronous call on the API service. Its callback then launches a coroutine
 * on the injected dispatcher that emits an ApiState: Success with the body, ServerFailure with the
 * throwable's message, or RandomFailure when no body is present. The flows are built with default
 * MutableSharedFlow settings, so they keep no replay and a result emitted while nothing is
 * collecting is lost. Callers should start collecting before they fetch.
 */
package vehicleFilter.repository

import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.vehicleFilter.model.FilterSubUserResponse
import com.ixlevio.vehicleFilter.model.FilterVehicleGroupResponse
import com.ixlevio.vehicleFilter.model.FilterVehiclesResponse
import com.ixlevio.vehicleFilter.model.VehicleFiltersRequestModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import network.ApiState
import retrofit2.Call
import retrofit2.Response

class VehicleFilterRepository(
    private var httpApiService: ApiService,
    val defaultDispatcher: CoroutineDispatcher
) {

    // SubUser
    private val _subUserFlow = MutableSharedFlow<ApiState<FilterSubUserResponse>>()
    /**
     * Read-only view of the sub-user results. Overlapping requests share this one flow, so results
     * arrive in completion order, not request order.
     */
    val subUserFlow: SharedFlow<ApiState<FilterSubUserResponse>> = _subUserFlow

    /**
     * Returns immediately; the outcome appears only on subUserFlow. The tab id and entity are
     * passed by position, and filtersRequest is passed by name.
     */
    fun fetchAutoCompleteSubUserValues(
        selectedTabId: Int,
        autoCompleteEntity: String,
        filtersRequest: VehicleFiltersRequestModel
    ) {
        httpApiService.getSubUserAutocomplete(
            selectedTabId,
            autoCompleteEntity,
            filtersRequest = filtersRequest
        ).enqueue(object : HttpCallback<FilterSubUserResponse>() {

            override fun handleFailure(
                call: Call<FilterSubUserResponse>,
                throwable: Throwable?
            ) {
                // emit is a suspend function and the callback is not, so a fresh scope is created
                // for each callback. That scope has no parent job, so the caller cannot cancel the
                // emission.
                CoroutineScope(defaultDispatcher).launch {
                    _subUserFlow.emit(ApiState.ServerFailure(throwable?.message))
                }
            }

            override fun handleSuccess(
                call: Call<FilterSubUserResponse>,
                apiResponse: Response<FilterSubUserResponse>?
            ) {
                CoroutineScope(defaultDispatcher).launch {
                    // Both a null response and a response with a null body take the run branch, so
                    // subscribers still get a terminal state instead of silence.
                    apiResponse?.body()?.let {
                        _subUserFlow.emit(ApiState.Success(it))
                    } ?: kotlin.run {
                        _subUserFlow.emit(ApiState.RandomFailure())
                    }
                }
            }

        })
    }

    // VehicleGroup
    private val _vehicleGroupFlow = MutableSharedFlow<ApiState<FilterVehicleGroupResponse>>()
    val vehicleGroupFlow: SharedFlow<ApiState<FilterVehicleGroupResponse>> = _vehicleGroupFlow

    /**
     * Same flow as the sub-user fetch, but it publishes on vehicleGroupFlow.
     */
    fun fetchAutoCompleteVehicleGroupValues(
        selectedTabId: Int,
        autoCompleteEntity: String,
        filtersRequest: VehicleFiltersRequestModel
    ) {
        httpApiService.getVehicleGroupAutocomplete(
            selectedTabId,
            autoCompleteEntity,
            filtersRequest = filtersRequest
        ).enqueue(object : HttpCallback<FilterVehicleGroupResponse>() {

            override fun handleFailure(
                call: Call<FilterVehicleGroupResponse>,
                throwable: Throwable?
            ) {
                // As with sub users, the message may be null when the throwable is null.
                CoroutineScope(defaultDispatcher).launch {
                    _vehicleGroupFlow.emit(ApiState.ServerFailure(throwable?.message))
                }
            }

            override fun handleSuccess(
                call: Call<FilterVehicleGroupResponse>,
                apiResponse: Response<FilterVehicleGroupResponse>?
            ) {
                CoroutineScope(defaultDispatcher).launch {
                    apiResponse?.body()?.let {
                        _vehicleGroupFlow.emit(ApiState.Success(it))
                    } ?: kotlin.run {
                        _vehicleGroupFlow.emit(ApiState.RandomFailure())
                    }
                }
            }

        })
    }

    // Vehicles
    private val _vehiclesFlow = MutableSharedFlow<ApiState<FilterVehiclesResponse>>()
    val vehiclesFlow: SharedFlow<ApiState<FilterVehiclesResponse>> = _vehiclesFlow

    /**
     * Same flow again, with results published on vehiclesFlow.
     */
    fun fetchAutoCompleteVehiclesValues(
        selectedTabId: Int,
        autoCompleteEntity: String,
        filtersRequest: VehicleFiltersRequestModel
    ) {
        httpApiService.getVehicleAutocomplete(
            selectedTabId,
            autoCompleteEntity,
            filtersRequest = filtersRequest
        ).enqueue(object : HttpCallback<FilterVehiclesResponse>() {

            override fun handleFailure(
                call: Call<FilterVehiclesResponse>,
                throwable: Throwable?
            ) {
                CoroutineScope(defaultDispatcher).launch {
                    _vehiclesFlow.emit(ApiState.ServerFailure(throwable?.message))
                }
            }

            override fun handleSuccess(
                call: Call<FilterVehiclesResponse>,
                apiResponse: Response<FilterVehiclesResponse>?
            ) {
                CoroutineScope(defaultDispatcher).launch {
                    // As in the other handlers, a missing body becomes RandomFailure rather than
                    // Success.
                    apiResponse?.body()?.let {
                        _vehiclesFlow.emit(ApiState.Success(it))
                    } ?: kotlin.run {
                        _vehiclesFlow.emit(ApiState.RandomFailure())
                    }
                }
            }

        })
    }

}
