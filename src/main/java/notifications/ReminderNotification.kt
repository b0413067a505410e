package notifications

import com.google.gson.annotations.SerializedName

/**
 * Who a reminder notifies and how: the channel ("email" or "sms") and the addresses on it, as the
 * recipients step sets them.
 */
data class ReminderNotification(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("value") val value: String? = null,
)
