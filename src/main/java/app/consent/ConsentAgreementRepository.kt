/*
 * Wraps two consent network calls whose results come back in different ways. fetchConsentDialog
 * posts the agreement or the failure as a tagged ConsentDialogEvent on the default EventBus.
 * postUserConsent returns a StateFlow right away. That flow starts as an empty Resource and later
 * receives a data or error Resource, emitted from a main-thread scope.
 */
package app.consent

import app.api.ApiService
import app.data.Resource
import app.model.ConsentDialogResponse
import app.model.ConsentRequest
import app.model.ConsentResponse
import com.ixlevio.network.http.HttpCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class ConsentAgreementRepository(private val httpApiService: ApiService) {

  /**
   * Returns at once and has no return value; a successful response whose body is null posts no
   * event at all.
   */
  fun fetchConsentDialog() {
    httpApiService
        .getLegalAgreement()
        .enqueue(
            object : HttpCallback<ConsentDialogResponse>() {
              override fun handleSuccess(
                  call: Call<ConsentDialogResponse?>,
                  response: Response<ConsentDialogResponse?>?,
              ) {
                response?.body()?.let {
                  EventBus.getDefault()
                      .post(ConsentDialogEvent("response_success_get_show_dialog", it))
                }
              }

              override fun handleFailure(
                  call: Call<ConsentDialogResponse?>,
                  throwable: Throwable,
              ) {
                EventBus.getDefault()
                    .post(ConsentDialogEvent("response_failure_get_show_dialog", throwable))
              }
            },
        )
  }

  /**
   * Returns right after enqueueing, so the caller gets the empty initial value first and the
   * result only later.
   */
  suspend fun postUserConsent(): StateFlow<Resource<ConsentResponse>> {
    val consentNetworkResponse = MutableStateFlow(Resource<ConsentResponse>())
    // Each call makes its own main-dispatcher scope, which serves only to emit from the callbacks.
    val mainScope = CoroutineScope(Dispatchers.Main)
    httpApiService
        .submitLegalConsent(ConsentRequest())
        .enqueue(
            object : HttpCallback<ConsentResponse>() {
              override fun handleSuccess(
                  call: Call<ConsentResponse>,
                  response: Response<ConsentResponse>?,
              ) {
                // If the body is null, nothing is emitted and the flow keeps its empty initial
                // Resource.
                response?.body()?.let { responseData ->
                  mainScope.launch {
                    val consentResponse =
                        Resource<ConsentResponse>().apply { data = responseData }
                    consentNetworkResponse.emit(consentResponse)
                  }
                }
              }

              // Any failure replaces the flow's value with a Resource whose error is the
              // throwable.
              override fun handleFailure(call: Call<ConsentResponse>, throwable: Throwable) {
                mainScope.launch {
                  val consentResponse =
                      Resource<ConsentResponse>().apply { error = throwable }
                  consentNetworkResponse.emit(consentResponse)
                }
              }
            },
        )
    return consentNetworkResponse
  }
}
