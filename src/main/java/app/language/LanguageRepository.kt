/*
 * Loads the language list from the server and sends the user's current locale back to it.
 * fetchLanguages checks the logged-in flag on each call to pick the endpoint. It enqueues the
 * request and returns LiveData at once; the LiveData gets a Resource later, posted from the
 * callback. updateUserLanguage sends the request and ignores the result. The flag holder is
 * injected in init, so it is set before either method can run.
 */
package app.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.api.AuthApi
import app.di.AppComponentHolder
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.language.model.LanguageResponseModel
import com.ixlevio.language.model.UserLanguageModel
import com.ixlevio.network.http.HttpCallback
import app.data.Resource
import extensions.formatLanguageCode
import extensions.toLanguageCode
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import util.FeatureFlags
import util.VtLookUpDataManagerEvent

class LanguageRepository(
    private val httpApiService: ApiService,
    private val unAuthHttpApiService: AuthApi
) {

    @Inject
    lateinit var userUtil: FeatureFlags
    init {
        // Fills userUtil; fetchLanguages reads it, so without this injection the lateinit access
        // would throw.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun fetchLanguages(): LiveData<Resource<List<LanguageResponseModel>>> {

        val data = MutableLiveData<Resource<List<LanguageResponseModel>>>()
        // Each callback sets one field of this Resource, either error or data, and then posts it.
        val resource = Resource<List<LanguageResponseModel>>()

        (if(userUtil.isLoggedIn()) httpApiService.getLanguages() else unAuthHttpApiService.getLocales()).also {
            it.enqueue(object : HttpCallback<List<LanguageResponseModel>>() {
                override fun handleFailure(
                    call: Call<List<LanguageResponseModel>>,
                    throwable: Throwable
                ) {
                    resource.error = throwable
                    data.postValue(resource)
                }

                override fun handleSuccess(
                    call: Call<List<LanguageResponseModel>>,
                    response: Response<List<LanguageResponseModel>>?
                ) {
                    // A null response or body posts nothing, so observers never see a value for
                    // that call.
                    response?.body()?.let { list ->
                        list.forEach {
                            // Only codes that contain a hyphen go through formatLanguageCode, and
                            // the list items are changed in place before the list is posted.
                            if(it.languageCode?.let { lang -> lang.contains("-") } == true){
                                it.languageCode = it.languageCode?.let { lang -> formatLanguageCode(lang)}
                            }
                        }
                        resource.data = list
                        data.postValue(resource)
                    }
                }
            })
        }
        // Returned at once and empty until one of the callbacks posts.
        return data
    }

    fun updateUserLanguage(){
        // The device's current locale, converted by toLanguageCode, is what gets stored as the
        // user's language.
        val model = UserLanguageModel(toLanguageCode(VtLookUpDataManagerEvent.getCurrentLocale(LocoApplication.getInstance())))
        httpApiService.updateUserLanguage(model).enqueue(object : HttpCallback<ResponseBody>() {

            override fun handleFailure(call: Call<ResponseBody>, throwable: Throwable) {
            }

            override fun handleSuccess(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>?) {
            }
        })
    }
}
