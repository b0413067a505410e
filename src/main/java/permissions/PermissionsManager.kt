package permissions

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import prefs.PreferenceManager

/** The user's permissions from the feature gates (the PERMISSIONS preference). */
object PermissionsManager {
    /** Whether the user manages the account (raises support tickets, for one); null before they load. */
    fun getManagePermissions(): ManagePermissions? {
        val json = PreferenceManager.getInstance().getString("PERMISSIONS") ?: return null
        val manage = Gson().fromJson(json, JsonObject::class.java)?.get("manage") ?: return null
        return Gson().fromJson(manage, ManagePermissions::class.java)
    }

    data class ManagePermissions(@SerializedName("manage") val manage: Boolean? = false)
}
