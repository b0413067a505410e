/*
 * Wraps ApiService calls for user profile, timezone, distance-unit and region data, enqueuing each
 * request asynchronously. Results come back in one of three ways: a fresh LiveData per call
 * (holding a Resource with data or error, or a nullable value), UserEvent posts on the default
 * EventBus, or a ResponseCallback. Each call builds its own LiveData and Resource, so calls share
 * no state. LiveData values are set with postValue, so they reach observers on the main thread
 * some time after the method returns. Only fetchUserData, through UserSession, and setRegion write
 * to preferences.
 */
package app.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.callback.CompletionCallback
import app.callback.ResponseCallback
import prefs.PreferenceManager
import app.data.Resource
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.user.data.model.TimezoneModel
import com.ixlevio.user.data.model.UnitChangeRequest
import com.ixlevio.user.data.model.UnitChangeResponse
import com.ixlevio.user.data.model.UnitsListModel
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.data.model.UserUpdateResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Repository that owns all user/region/timezone/distance-unit data operations.
 */
class UserRepository(private val httpApiService: ApiService) {

  /**
   * On success the body is saved to the session with isSignUp false, then posted, then the
   * optional callback fires. response.body() goes to both without a null check. On failure only
   * the error Resource is posted, and the callback is never invoked.
   */
  fun fetchUserData(
      callback: CompletionCallback? = null
  ): MutableLiveData<Resource<UserDataResponse>> {
    val userDataLiveData: MutableLiveData<Resource<UserDataResponse>> = MutableLiveData()
    val resource = Resource<UserDataResponse>()
    val getUserResponse = httpApiService.getUser()
    getUserResponse.enqueue(object : HttpCallback<UserDataResponse>() {
      override fun handleFailure(call: Call<UserDataResponse>, t: Throwable) {
        resource.error = t
        userDataLiveData.postValue(resource)
      }

      override fun handleSuccess(
          call: Call<UserDataResponse>,
          response: Response<UserDataResponse>
      ) {
        // Saving happens before postValue, so an observer that reads preferences when the value
        // arrives sees the new session data.
        UserSession.saveUserData(response.body(), false)
        resource.data = response.body()
        userDataLiveData.postValue(resource)
        callback?.onComplete()
      }
    })
    return userDataLiveData
  }

  /**
   * Returns nothing. The outcome reaches listeners only as a UserEvent: "on_update_failure" with
   * the throwable's message as extra, or "on_update_success" with no extra.
   */
  fun updateUser(userData: UserDataResponse?) {
    val call = httpApiService.updateUser(userData)
    call.enqueue(object : HttpCallback<UserUpdateResponse>() {
      override fun handleFailure(call: Call<UserUpdateResponse>, t: Throwable) {
        EventBus.getDefault().post(UserEvent("on_update_failure", t.message))
      }

      override fun handleSuccess(
          call: Call<UserUpdateResponse>,
          response: Response<UserUpdateResponse>
      ) {
        EventBus.getDefault().post(UserEvent("on_update_success"))
      }

    })
  }

  /**
   * Posts the response body on success and null on failure. A success with a null body posts
   * nothing, so observers must treat a null value as failure.
   */
  fun updateTimezone(
      timezone: String
  ): LiveData<SuccessMessageResponse?> {
    val timezoneLiveData: MutableLiveData<SuccessMessageResponse?> = MutableLiveData()
    val timezones = httpApiService.updateTimezone(timezone)
    timezones.enqueue(object : HttpCallback<SuccessMessageResponse>() {
      override fun handleSuccess(
          call: Call<SuccessMessageResponse>,
          response: Response<SuccessMessageResponse>
      ) {
        response.let {
          val t: SuccessMessageResponse? = response.body()
          t?.run { timezoneLiveData.postValue(t) }
        }
      }

      override fun handleFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
        timezoneLiveData.postValue(null)
      }

    })
    return timezoneLiveData
  }

  /**
   * Failure posts a Resource carrying the throwable. Success posts it carrying the body, but a
   * null body leaves the LiveData without any value.
   */
  fun fetchUnits(): LiveData<Resource<UnitsListModel>> {
    val unitsLiveData: MutableLiveData<Resource<UnitsListModel>> = MutableLiveData()
    val resource = Resource<UnitsListModel>()
    val units = httpApiService.getDistanceUnits()
    units.enqueue(object : HttpCallback<UnitsListModel>() {

      override fun handleFailure(call: Call<UnitsListModel>, t: Throwable) {
        resource.error = t
        unitsLiveData.postValue(resource)
      }

      override fun handleSuccess(
          call: Call<UnitsListModel>,
          response: Response<UnitsListModel>
      ) {
        response.body()?.run {
          resource.data = this
          unitsLiveData.postValue(resource)
        }
      }

    })
    return unitsLiveData
  }

  /**
   * Sends the id wrapped in UnitChangeRequest. Reporting matches fetchUnits: an error Resource on
   * failure, a data Resource on success, and nothing when the success body is null.
   */
  fun changeUnit(id: Int): LiveData<Resource<UnitChangeResponse>> {
    val unitsLiveData: MutableLiveData<Resource<UnitChangeResponse>> = MutableLiveData()
    val resource = Resource<UnitChangeResponse>()
    val unitChange = httpApiService.updateDistanceUnit(UnitChangeRequest(id))
    unitChange.enqueue(object : HttpCallback<UnitChangeResponse>() {
      override fun handleFailure(call: Call<UnitChangeResponse>, t: Throwable) {
        resource.error = t
        unitsLiveData.postValue(resource)
      }

      override fun handleSuccess(
          call: Call<UnitChangeResponse>,
          response: Response<UnitChangeResponse>
      ) {
        response.body()?.run {
          resource.data = this
          unitsLiveData.postValue(resource)
        }
      }
    })
    return unitsLiveData
  }

  /**
   * Uses the same null convention as updateTimezone: null on failure, the body on success, and no
   * post when the body is null.
   */
  fun fetchTimezone(): LiveData<TimezoneModel?> {
    val api = httpApiService.getTimezones()
    val timeZoneResponse: MutableLiveData<TimezoneModel?> = MutableLiveData()
    api.enqueue(object : HttpCallback<TimezoneModel>() {

      override fun handleFailure(call: Call<TimezoneModel>, t: Throwable) {
        timeZoneResponse.postValue(null)
      }

      override fun handleSuccess(
          call: Call<TimezoneModel>,
          response: Response<TimezoneModel>
      ) {
        response?.run {
          val t: TimezoneModel? = response.body()
          t?.run { timeZoneResponse.postValue(t) }
        }
      }

    })
    return timeZoneResponse
  }

  /**
   * Reports true only when onResponse receives a successful status. Reports false from onFailure
   * or for an error status.
   */
  fun setRegion(
      regionsModel: RegionsModel,
      parameterCallback: ResponseCallback<Boolean>
  ) {
    // Only the region id goes to the server. The name is kept in the closure for the preference
    // write after success.
    val response = httpApiService.updateRegion(regionsModel.id)
    response.enqueue(object : Callback<SuccessMessageResponse> {
      override fun onFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
        parameterCallback.onResponse(false)
      }

      override fun onResponse(
          call: Call<SuccessMessageResponse>,
          response: Response<SuccessMessageResponse>
      ) {
        if (!response.isSuccessful) {
          parameterCallback.onResponse(false)
          return
        }
        // This is the same key UserSession.saveUserData writes from the server's regionName. The
        // name stored here therefore lasts until the next user data save overwrites it.
        PreferenceManager.getInstance().putString("USER_REGION_NAME", regionsModel.name)
        parameterCallback.onResponse(true)
      }
    })
  }

  /**
   * Uses a plain Retrofit Callback, so onResponse also runs for error statuses. In that case
   * body() is null and the callback gets a Resource with neither data nor error set. Only
   * onFailure fills in the error.
   */
  fun fetchRegions(callback: ResponseCallback<Resource<List<RegionsModel>>>) {
    val response = httpApiService.getRegions()
    response.enqueue(object : Callback<List<RegionsModel>> {
      override fun onFailure(call: Call<List<RegionsModel>>, t: Throwable) {
        val resource: Resource<List<RegionsModel>> = Resource()
        resource.error = t
        callback.onResponse(resource)
      }

      override fun onResponse(
          call: Call<List<RegionsModel>>,
          response: Response<List<RegionsModel>>
      ) {
        val resource: Resource<List<RegionsModel>> = Resource()
        response.body()?.run {
          resource.data = this
        }
        callback.onResponse(resource)
      }
    })
  }
}
