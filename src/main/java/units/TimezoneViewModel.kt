package units

import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import javax.inject.Inject
import app.user.UserRepository

class TimezoneViewModel : ViewModel() {
    @Inject
    lateinit var userHttpApiService: UserRepository

    /**
     * Injection runs at construction, so userHttpApiService is set before either fetch.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun getTimezone() = userHttpApiService.fetchTimezone()

    fun getUserData() = userHttpApiService.fetchUserData()
}
