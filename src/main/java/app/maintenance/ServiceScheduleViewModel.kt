/*
 * Holds the service schedule being created or edited and sends it to the injected repository.
 * Saving first copies the schedule, dropping conditions without values and groups left empty. It
 * then updates when the schedule has an id and adds it otherwise. Loader LiveData is set to true
 * before saves and fetches. The distance unit is read on each access from shared preferences.
 * Injection runs in init, so the repository and the preferences are set before any method is used.
 */
package app.maintenance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.maintenanceReminders.models.ReminderConditionUnitEnum
import com.ixlevio.maintenanceReminders.models.ScheduleConditionsGroup
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.google.gson.Gson
import com.yamme1.R
import app.data.Resource
import app.di.AppComponentHolder
import extensions.getStringResource
import javax.inject.Inject
import notifications.ReminderNotification
import prefs.SharedPrefs
import app.maintenance.repository.MaintenanceRepository

class ServiceScheduleViewModel : ViewModel() {

    @Inject
    lateinit var maintenanceReminderRepository: MaintenanceRepository

    init {
        AppComponentHolder.getInstance().component().inject(this)
    }

    /**
     * dagger.Lazy delays creating SharedPrefs until distanceUnit first calls get().
     */
    @Inject
    lateinit var sharedPref: dagger.Lazy<SharedPrefs>

    var isRequestInFlight: Boolean = false
    val showLoaderLiveData = MutableLiveData<Boolean>()
    /**
     * Starts as an empty schedule, which is the new-schedule case. If set to null, saveSchedule
     * returns null and deleteSchedule does nothing.
     */
    var schedule: ServiceSchedule? = ServiceSchedule()

    private val _formValid = MutableLiveData(true)
    val formValidLiveData: MutableLiveData<Boolean> get() = _formValid

    val vehicleDataLiveData = MutableLiveData<VehicleDataModel>()

    // Copies the schedule, keeping only conditions that have a value and groups that are not empty
    private fun copySchedule(): ServiceSchedule {


        val newSchedule = ServiceSchedule()
        schedule?.let {
            val conditionGroupList = ArrayList<ScheduleConditionsGroup>()
            newSchedule.title = it.title
            newSchedule.recurring = it.recurring
            newSchedule.taskIds = it.taskIds
            newSchedule.truckId = it.truckId
            // startDate is copied only when recurring is exactly true, so false or null leaves the
            // copy's default.
            if (it.recurring == true) {
                newSchedule.startDate = it.startDate
            }
            newSchedule.notifications = it.notifications
            // A group with values of null and 10 keeps only the 10. A group whose values are all
            // null is dropped entirely. A null conditions list yields an empty list.
            it.conditions?.forEach {
                val item = ScheduleConditionsGroup(
                    status = it.status,
                    group = it.group,
                    values = arrayListOf()
                )
                it.values?.forEach {
                    if (it.value != null) {
                        item.values?.add(
                            it
                        )
                    }
                }
                if (item.values.isNullOrEmpty().not()) {
                    conditionGroupList.add(item)
                }
            }
            newSchedule.conditions = conditionGroupList
            newSchedule.id = it.id
        }

        return newSchedule
    }

    /**
     * For id 12, this calls updateSchedule(12, copy). A null id leaves returnValue null, so
     * addSchedule receives a fresh copy. The loader is posted as true even when null is returned.
     */
    fun saveSchedule(): LiveData<Resource<ServiceSchedule>>? {
        showLoaderLiveData.postValue(true)
        return if (schedule != null) {
            var returnValue: LiveData<Resource<ServiceSchedule>>? = null
            schedule?.id?.let {
                val newSchedule = copySchedule()
                returnValue = maintenanceReminderRepository.updateSchedule(it, newSchedule)
            }
            returnValue ?: run {
                val newSchedule = copySchedule()
                maintenanceReminderRepository.addSchedule(newSchedule)
            }
        } else {
            null
        }
    }

    /**
     * Null when either the schedule or its id is null, as for an unsaved schedule.
     */
    fun getScheduleLiveData(): MutableLiveData<Resource<ServiceSchedule>>? {
        return schedule?.id?.let {
            maintenanceReminderRepository.fetchSchedule(it)
        }
    }

    fun fetchSchedule(scheduleId: Int): MutableLiveData<Resource<ServiceSchedule>> {
        showLoaderLiveData.postValue(true)
        return maintenanceReminderRepository.fetchScheduleDetail(scheduleId)
    }

    /**
     * The stored preference is parsed as a JSON string, and a parse exception becomes null. Only a
     * value equal to R.string.km_string, ignoring case, gives KM. Missing, empty, unparsable or
     * any other value gives MILES.
     */
    val distanceUnit: ReminderConditionUnitEnum get() {
        val unitName = sharedPref.get().getString("distance_unit", "")
        val distanceUnitPref = try {
            Gson().fromJson(
                unitName,
                String::class.java
            )
        } catch (e: Exception) {
            null
        }

        if (distanceUnitPref.equals(getStringResource(R.string.km_string), true)
        ) {
            return ReminderConditionUnitEnum.KM
        } else {
            return ReminderConditionUnitEnum.MILES
        }
    }


    /** Deletes the schedule being edited; null when it has no id (a new one). */
    fun deleteSchedule(): LiveData<Resource<Boolean>>? =
        schedule?.id?.let { maintenanceReminderRepository.deleteSchedule(it) }

    /**
     * Does nothing when schedule is null.
     */
    fun setNotifications(notifications: ArrayList<ReminderNotification>) {
        schedule?.notifications = notifications
    }


}
