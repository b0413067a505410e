/*
 * Loads an EvvaLix response for an alert code and type, and exposes it as LiveData. The repository
 * and dispatcher are field-injected in init. fetchEvvaLix runs the repository call on the injected
 * dispatcher inside viewModelScope, so it is cancelled when the ViewModel is cleared. Successful
 * values are posted to evvaLix, and server or random failures are shown as toasts instead.
 */
package app.evvalix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import extensions.getStringResource
import util.ToastUtils
import com.ixlevio.alertsAndSubscriptions.model.EvvaLixResponseModel
import com.ixlevio.network.http.HttpErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import network.ApiResult
import repository.VehicleIconDetailRepository

class EvvaLixViewModel : ViewModel() {
    @Inject
    lateinit var vehicleIconDetailRepository: VehicleIconDetailRepository

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    /**
     * Injection runs in init, so the lateinit fields are set before fetchEvvaLix can be called.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    private val evvaLixLiveData = MutableLiveData<EvvaLixResponseModel?>()
    val evvaLix: LiveData<EvvaLixResponseModel?> = evvaLixLiveData

    fun fetchEvvaLix(alertCodeId: Int, alertType: String) {
        viewModelScope.launch(defaultDispatcher) {
            val result = vehicleIconDetailRepository.fetchEvvaLix(alertCodeId, alertType)
            // A Success with a null value leaves the current evvaLix value unchanged.
            if (result is ApiResult.Success<EvvaLixResponseModel>) {
                // postValue is used because this code runs on the injected dispatcher rather than
                // necessarily on the main thread.
                result.value?.let { evvaLixLiveData.postValue(it) }
            }
            if (result is ApiResult.ServerFailure) {
                //show server error
                val errorMessage = result.errorMessage ?: HttpErrorHandler.parseErrorMessage(result.errorBody)
                errorMessage?.let {
                    ToastUtils.showToast(it)
                }
            }
            if (result is ApiResult.RandomFailure) {
                // The failure message is read as a numeric string resource id. Text that is not an
                // integer makes toInt throw.
                var randomErrorCode = result.message?.let { getStringResource(it.toInt()) }
                randomErrorCode?.let {
                    ToastUtils.showToast(it)
                }
            }
        }
    }
}
