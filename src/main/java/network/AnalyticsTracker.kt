package network

import app.api.AuthApi
import com.ixlevio.common.eventbus.CountryCodesEventBus
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.network.http.UnAuthApiCallback
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * The country-code service of the phone widget: fetches the countries a number may belong to and
 * posts them as a CountryCodesEventBus (with null when the fetch fails).
 */
class AnalyticsTracker(private val unAuthHttpApiService: AuthApi) {

    fun fetchCountryCodes() {
        unAuthHttpApiService.getCountryCodes().enqueue(object : UnAuthApiCallback<List<CountryCodesModel>>() {
            override fun handleSuccess(call: Call<List<CountryCodesModel>>, response: Response<List<CountryCodesModel>>) {
                EventBus.getDefault().post(CountryCodesEventBus(response.body()))
            }

            override fun handleFailure(call: Call<List<CountryCodesModel>>, throwable: Throwable) {
                EventBus.getDefault().post(CountryCodesEventBus(null))
            }
        })
    }
}
