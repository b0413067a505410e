/*
 * Holds the timezone the user picks and compares it with the one stored in preferences to tell
 * whether a change is pending. It also passes through the repository calls that fetch user data
 * and send the update.
 */
package units

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.taltazo.model.SuccessMessageResponse
import prefs.PreferenceManager
import app.di.AppComponentHolder
import javax.inject.Inject
import app.user.UserRepository

class TimezoneViewModel : ViewModel() {
    @Inject
    lateinit var userHttpApiService: UserRepository

    init {
        // Injection runs here, so the repository is set before any method that uses it can be
        // called.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun getTimezone() = userHttpApiService.fetchTimezone()

    fun getUserData() = userHttpApiService.fetchUserData()

    private val timezoneEnabled = MutableLiveData(false)

    private var selectedTimezone: String? = null

    /** True once a timezone other than the user's current one is picked. */
    fun getTimezoneEnabled(): LiveData<Boolean> = timezoneEnabled

    fun getCurrentTimezone(): String? = PreferenceManager.getInstance().getString("USER_TIMEZONE")

    fun selectTimezone(timezone: String) {
        selectedTimezone = timezone
        // With USER_TIMEZONE stored as UTC, picking UTC gives false and picking any other value
        // gives true.
        timezoneEnabled.value = timezone != getCurrentTimezone()
    }

    fun getSelectedTimezone(): String? = selectedTimezone

    /** Sends the picked timezone; null when none was picked. */
    fun getChangeResponse(): LiveData<SuccessMessageResponse?>? =
        selectedTimezone?.let { userHttpApiService.updateTimezone(it) }
}
