package app.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.callback.CompletionCallback
import app.callback.ResponseCallback
import app.prefs.PreferenceManager
import app.resource.Resource
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.user.data.model.TimezoneModel
import com.ixlevio.user.data.model.UnitChangeRequest
import com.ixlevio.user.data.model.UnitChangeResponse
import com.ixlevio.user.data.model.UnitsListModel
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.data.model.UserUpdateResponse
import pq.c_2
import yq.b_2
import yq.d_2
import yq.t_2

/**
 * Repository that owns all user/region/timezone/distance-unit data operations.
 */
class UserRepository(private val httpApiService: ApiService) {

  /**
   * Requests the current user and persists it through UserSession on success. callback runs only
   * on success, never on failure.
   */
  fun fetchUserData(
      callback: CompletionCallback? = null
  ): MutableLiveData<Resource<UserDataResponse>> {
    val userDataLiveData: MutableLiveData<Resource<UserDataResponse>> = MutableLiveData()
    // One Resource instance is shared by both handlers and changed in place.
    val resource = Resource<UserDataResponse>()
    val getUserResponse = httpApiService.getUser()
    getUserResponse.U0(object : HttpCallback<UserDataResponse>() {
      override fun handleFailure(call: b_2<UserDataResponse>, t: Throwable) {
        resource.setError(t)
        userDataLiveData.m(resource)
      }

      override fun handleSuccess(
          call: b_2<UserDataResponse>,
          response: t_2<UserDataResponse>
      ) {
        // Saving comes first so preferences hold the new user before the resource reaches
        // userDataLiveData. isSignUp is always false on this path.
        UserSession.saveUserData(response.a(), false)
        resource.setData(response.a())
        userDataLiveData.m(resource)
        callback?.onComplete()
      }
    })
    return userDataLiveData
  }

  /**
   * The outcome is reported only as a UserEvent, with the failure message as extra. Nothing is
   * returned and the response body is ignored.
   */
  fun updateUser(userData: UserDataResponse?) {
    val call = httpApiService.updateUser(userData)
    call.U0(object : HttpCallback<UserUpdateResponse>() {
      override fun handleFailure(call: b_2<UserUpdateResponse>, t: Throwable) {
        c_2.c().l(UserEvent("on_update_failure", t.message))
      }

      override fun handleSuccess(
          call: b_2<UserUpdateResponse>,
          response: t_2<UserUpdateResponse>
      ) {
        c_2.c().l(UserEvent("on_update_success"))
      }

    })
  }

  /**
   * Publishes the body on success and null on failure. A success with a null body publishes
   * nothing, so observers cannot tell it from a pending request.
   */
  fun updateTimezone(
      timezone: String
  ): LiveData<SuccessMessageResponse?> {
    val timezoneLiveData: MutableLiveData<SuccessMessageResponse?> = MutableLiveData()
    val timezones = httpApiService.updateTimezone(timezone)
    timezones.U0(object : HttpCallback<SuccessMessageResponse>() {
      override fun handleSuccess(
          call: b_2<SuccessMessageResponse>,
          response: t_2<SuccessMessageResponse>
      ) {
        response.let {
          val t: SuccessMessageResponse? = response.a()
          t?.run { timezoneLiveData.m(t) }
        }
      }

      override fun handleFailure(call: b_2<SuccessMessageResponse>, t: Throwable) {
        timezoneLiveData.m(null)
      }

    })
    return timezoneLiveData
  }

  /**
   * A success with a null body publishes nothing, giving observers neither data nor error.
   */
  fun fetchUnits(): LiveData<Resource<UnitsListModel>> {
    val unitsLiveData: MutableLiveData<Resource<UnitsListModel>> = MutableLiveData()
    val resource = Resource<UnitsListModel>()
    val units = httpApiService.getDistanceUnits()
    units.U0(object : HttpCallback<UnitsListModel>() {

      override fun handleFailure(call: b_2<UnitsListModel>, t: Throwable) {
        resource.setError(t)
        unitsLiveData.m(resource)
      }

      override fun handleSuccess(
          call: b_2<UnitsListModel>,
          response: t_2<UnitsListModel>
      ) {
        response.a()?.run {
          resource.setData(this)
          unitsLiveData.m(resource)
        }
      }

    })
    return unitsLiveData
  }

  /**
   * Same as fetchUnits: a null success body publishes nothing.
   */
  fun changeUnit(id: Int): LiveData<Resource<UnitChangeResponse>> {
    val unitsLiveData: MutableLiveData<Resource<UnitChangeResponse>> = MutableLiveData()
    val resource = Resource<UnitChangeResponse>()
    val unitChange = httpApiService.updateDistanceUnit(UnitChangeRequest(id))
    unitChange.U0(object : HttpCallback<UnitChangeResponse>() {
      override fun handleFailure(call: b_2<UnitChangeResponse>, t: Throwable) {
        resource.setError(t)
        unitsLiveData.m(resource)
      }

      override fun handleSuccess(
          call: b_2<UnitChangeResponse>,
          response: t_2<UnitChangeResponse>
      ) {
        response.a()?.run {
          resource.setData(this)
          unitsLiveData.m(resource)
        }
      }
    })
    return unitsLiveData
  }

  /**
   * Publishes null on failure. A success with a null body publishes nothing.
   */
  fun fetchTimezone(): LiveData<TimezoneModel?> {
    val api = httpApiService.getTimezones()
    val timeZoneResponse: MutableLiveData<TimezoneModel?> = MutableLiveData()
    api.U0(object : HttpCallback<TimezoneModel>() {

      override fun handleFailure(call: b_2<TimezoneModel>, t: Throwable) {
        timeZoneResponse.m(null)
      }

      override fun handleSuccess(
          call: b_2<TimezoneModel>,
          response: t_2<TimezoneModel>
      ) {
        response?.run {
          val t: TimezoneModel? = response.a()
          t?.run { timeZoneResponse.m(t) }
        }
      }

    })
    return timeZoneResponse
  }

  /**
   * Reports true whenever onResponse is called, because the response is not inspected. Reports
   * false only from onFailure.
   */
  fun setRegion(
      regionsModel: RegionsModel,
      parameterCallback: ResponseCallback<Boolean>
  ) {
    val response = httpApiService.updateRegion(regionsModel.id)
    response.U0(object : d_2<SuccessMessageResponse> {
      override fun onFailure(call: b_2<SuccessMessageResponse>, t: Throwable) {
        parameterCallback.onResponse(false)
      }

      override fun onResponse(
          call: b_2<SuccessMessageResponse>,
          response: t_2<SuccessMessageResponse>
      ) {
        // The name is saved before the callback, so a listener reading USER_REGION_NAME already
        // sees the new region.
        PreferenceManager.getInstance().putString("USER_REGION_NAME", regionsModel.name)
        parameterCallback.onResponse(true)
      }
    })
  }

  /**
   * callback is always invoked. A null body yields a Resource with neither data nor error set.
   */
  fun fetchRegions(callback: ResponseCallback<Resource<List<RegionsModel>>>) {
    val response = httpApiService.getRegions()
    response.U0(object : d_2<List<RegionsModel>> {
      override fun onFailure(call: b_2<List<RegionsModel>>, t: Throwable) {
        val resource: Resource<List<RegionsModel>> = Resource()
        resource.setError(t)
        callback.onResponse(resource)
      }

      override fun onResponse(
          call: b_2<List<RegionsModel>>,
          response: t_2<List<RegionsModel>>
      ) {
        val resource: Resource<List<RegionsModel>> = Resource()
        response.a()?.run {
          resource.setData(this)
        }
        callback.onResponse(resource)
      }
    })
  }
}
