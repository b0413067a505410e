package com.ixlevio.maintenanceReminders.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** A reminder a service schedule raised for one vehicle; status is a ReminderStatus value. */
class ServiceReminder : Parcelable {
    @SerializedName("id") var id: Int? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("truck_id") var truckId: Int? = null
    @SerializedName("service_schedule_id") var serviceScheduleId: Int? = null
    @SerializedName("service_task_ids") var serviceTaskIds: List<Int>? = null
    @SerializedName("status") var status: Int? = null
    @SerializedName("original_service_date") var originalServiceDate: Long? = null
    @SerializedName("conditions") var conditions: List<ScheduleCondition>? = null
    @SerializedName("service_record") var serviceRecord: LinkedRecord? = null

    /** The service record that completed the reminder. */
    class LinkedRecord(@SerializedName("id") var id: Int? = null)

    // The reminder travels in a bundle as its JSON form.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ServiceReminder> {
        override fun createFromParcel(source: Parcel): ServiceReminder =
            Gson().fromJson(source.readString(), ServiceReminder::class.java)

        override fun newArray(size: Int): Array<ServiceReminder?> = arrayOfNulls(size)
    }
}
