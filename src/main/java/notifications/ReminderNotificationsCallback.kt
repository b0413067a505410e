package notifications

/**
 * What the recipients step (SelectRecipientsFragment) asks of the screen that hosts it: the
 * recipients to start from, the texts to show, and where the picked recipients go.
 */
interface ReminderNotificationsCallback {
    fun getNotifications(): ArrayList<ReminderNotification>?
    fun getNoteText(): String?
    fun getSaveButtonText(): String

    /** Save is enabled from the start when true; otherwise once a recipient is entered. */
    fun isSaveEnabled(): Boolean?

    /** Whether each channel is switched on and off by its own box, rather than by its address. */
    fun isSelectable(): Boolean
    fun setStepperEnabled(enable: Boolean)
    fun onStepperClosed()
    fun updateNotifications(notifications: ArrayList<ReminderNotification>)
    fun onSaveClicked(allNotifications: ArrayList<ReminderNotification>)
}
