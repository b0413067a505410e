package notifications

import com.google.gson.annotations.SerializedName

/** How a reminder notifies: the channel it goes by and when, as the reminder screens set it. */
data class ReminderNotification(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("value") val value: Int? = null,
)
