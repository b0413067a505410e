package app.api

import android.os.Handler
import android.os.Looper
import cluster.ClusterPreferences
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.FeatureFlags

/**
 * Builds the app's Retrofit services. Every request goes to the current base URL of
 * ClusterPreferences (which login may switch to the user's cluster) and carries the session token
 * when there is one; callbacks run on the main thread, as on a device.
 */
object ApiClient {

    private const val PLACEHOLDER = "http://base.invalid/"

    private val baseUrlInterceptor = Interceptor { chain ->
        val request = chain.request()
        val base = ClusterPreferences.getInstance().baseUrl.toHttpUrl()
        val relative = request.url.toString().removePrefix(PLACEHOLDER)
        val builder = request.newBuilder().url(base.resolve(relative) ?: request.url)
        FeatureFlags.sessionStore.getToken()?.takeIf { it.isNotEmpty() }?.let {
            builder.header("Authorization", "Token $it")
        }
        chain.proceed(builder.build())
    }

    private val retrofit: Retrofit by lazy {
        val mainThread = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl(PLACEHOLDER)
            .client(OkHttpClient.Builder().addInterceptor(baseUrlInterceptor).build())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainThread.post(it) }
            .build()
    }

    val apiService: ApiService by lazy { retrofit.create(ApiService::class.java) }

    val authApi: AuthApi by lazy { retrofit.create(AuthApi::class.java) }
}
