/*
 * Builds a DVR request from the selected lookup values, the driver id and a timestamp, sends it
 * for one vehicle through the repository, and reports the outcome as a Boolean in result. Callers
 * set vehicleLookup, driverLookup and timestamp before calling createDvrRequest, because their
 * values are read when the request is built.
 */
package app.dvr

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.vt.dvr.data.DvrRequestModel
import com.ixlevio.vt.model.VTLookupDataBottomSheetModel
import extensions.toServerTime
import kotlinx.coroutines.launch
import network.ApiResult
import repository.DvrRepository

class RequestDvrViewModel : ViewModel() {

  init {
    AppComponentHolder.getInstance().getAppComponent().injectRequestDvrViewModel(this)
  }

  private val resultState = MutableLiveData<Boolean>()

  var vehicleLookup: VTLookupDataBottomSheetModel? = null

  val result: LiveData<Boolean> = resultState

  /**
   * Converted with toServerTime only when the request is built; a null timestamp sends a null
   * requestedAt.
   */
  var timestamp: Long? = null

  lateinit var dvrRepository: DvrRepository

  var driverLookup: VTLookupDataBottomSheetModel? = null

  fun createDvrRequest(vehicleId: Long, driverId: Int?) {
    viewModelScope.launch {
      var dvrRequestModel =
          DvrRequestModel(
              remarks = vehicleLookup?.value,
              fromLocation = driverLookup?.value,
              driver = driverId,
              requestedAt = timestamp?.toServerTime(),
              suppressAlarm = true)
      // The three checks below each handle one ApiResult type; any other type leaves result
      // unchanged, so observers see no outcome.
      val response = dvrRepository.createDvrRequest(vehicleId, dvrRequestModel)
      if (response is ApiResult.Success) {
        resultState.value = true
      }
      if (response is ApiResult.ServerFailure) {
        // Without an error message the raw error body goes to the shared handler.
        if (response.errorMessage == null || response.errorMessage == null) {
          HttpErrorHandler.handleError(response.errorBody)
        }
        // False is posted whether or not the handler was called.
        resultState.value = false
      }
      if (response is ApiResult.RandomFailure) {
        response.message
        resultState.value = false
      }
    }
  }
}
