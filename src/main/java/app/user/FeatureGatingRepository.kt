package app.user

import app.api.ApiService
import app.callback.CompletionCallback
import com.google.gson.Gson
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse
import com.ixlevio.network.http.HttpCallback
import prefs.PreferenceManager
import retrofit2.Call
import retrofit2.Response

/**
 * Loads the features switched on for the signed-in user (the last step of a login) and keeps them
 * in the user's store.
 */
class FeatureGatingRepository(private val httpApiService: ApiService) {

    /** The callback completes on failure and on success; the gates are stored only from a body. */
    fun fetchFeatureGating(callBack: CompletionCallback?) {
        httpApiService.getFeatureGates().enqueue(object : HttpCallback<FeatureGatingResponse>() {
            override fun handleFailure(call: Call<FeatureGatingResponse>, throwable: Throwable) {
                callBack?.onComplete()
            }

            override fun handleSuccess(call: Call<FeatureGatingResponse>, response: Response<FeatureGatingResponse>) {
                response.body()?.features?.let {
                    PreferenceManager.getInstance().putString(KEY_FEATURE_GATES, Gson().toJson(it))
                }
                // The module permissions, which util.FeatureFlags reads.
                response.body()?.permissions?.let {
                    PreferenceManager.getInstance().putString("PERMISSIONS", Gson().toJson(it))
                }
                callBack?.onComplete()
            }
        })
    }

    companion object {
        private const val KEY_FEATURE_GATES = "FEATURE_GATES"
    }
}
