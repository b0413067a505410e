/*
 * Holds one reminder being viewed or edited, and turns calls on it into repository requests that
 * return LiveData. Methods that need the reminder or its ids return null, instead of starting a
 * request, when any of them is missing. modifyConditionListWithValidatedData and setNotifications
 * change the held reminder. updateValraVex sends that object as it stands, so those edits are
 * included only when they run first.
 */
package valravex

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import notifications.ReminderNotification
import app.di.AppComponentHolder
import com.ixlevio.valraVex.models.ValraVex
import com.ixlevio.valraVex.models.ValraVexCondition
import com.ixlevio.taltazo.model.SuccessMessageResponse
import document.reminder.data.ValraVexRepository
import javax.inject.Inject
import app.data.Resource

class ValraVexViewModel : ViewModel() {

    /**
     * Shared state for the methods below. It stays null until it is set from outside this class.
     */
    var reminder: ValraVex? = null

    init {
        // Injection runs in init, so valraVexRepository is set before any method can use
        // it.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    @Inject
    lateinit var valraVexRepository: ValraVexRepository

    var validationFlag: Boolean? = false

    fun fetchReminderById(reminderId: Int?): LiveData<Resource<ValraVex>>? {
        // Calls createReminder with reminderId and the held reminder, and returns null when either
        // is missing.
        if (reminderId == null || reminder == null) return null
        return valraVexRepository.createReminder(reminderId, reminder!!)
    }

    fun deleteReminder(): LiveData<Resource<SuccessMessageResponse>>? {
        if (reminder?.documentId == null || reminder?.id == null) return null
        return valraVexRepository.deleteReminder(reminder!!.documentId!!, reminder!!.id!!)
    }

    fun fetchValraVex(
        reminderId: Int,
        documentId: Int
    ): LiveData<Resource<ValraVex>> {
        // The parameters arrive as reminderId then documentId, but the repository receives
        // documentId first.
        return valraVexRepository.fetchReminder(documentId, reminderId)
    }

    fun modifyConditionListWithValidatedData() {
        run {
            val list = mutableListOf<ValraVexCondition>()
            // Example: the conditions {id 1, value set}, {id 2, no value}, {no id, no value} and
            // {no id, value set} become {id 1}, {id 2 marked destroy} and {new one with value}.
            reminder?.reminderConditions?.forEach {
                if (it.id != null) {
                    //Keep the existing condition
                    //If date has been removed then while update it will remove reminder condition automatically
                    if (it.value != null) {
                        list.add(it)
                    } else {
                        // Flags the same condition object in place rather than a copy.
                        it.destroy = true
                        list.add(it)
                    }
                } else {
                    //Add a new condition only if it has a value
                    if (it.value != null) {
                        list.add(it)
                    }
                }
            }
            // The list is replaced before this method returns.
            reminder?.reminderConditions = list
        }
    }

    fun setNotifications(value: ArrayList<ReminderNotification>) {
        // Stores the given list itself, and does nothing when reminder is null.
        reminder?.reminderNotifications = value

    }

    fun updateValraVex(): LiveData<Resource<ValraVex>>? {
        // Requires the reminder plus its documentId and id, and all three are passed to
        // updateReminder.
        if (reminder == null || reminder?.documentId == null || reminder?.id == null) return null
        return valraVexRepository.updateReminder(
            reminder!!.documentId!!,
            reminder!!.id!!,
            reminder!!
        )
    }
}
