/*
 * Creates a geofence, or edits the one passed in the intent. onCreate titles the toolbar by
 * whether a geofence came in and fills the four fields from it. save parses the radius and the
 * point and builds a GeofenceBuilder request. It sends create when there is no geofence id and
 * update otherwise. The screen closes with RESULT_OK only when the reply reports success and
 * carries a geofence; any other outcome keeps it open with a toast.
 */
package com.ixlevio.user.geofence

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import app.api.ApiClient
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.user.geofence.model.CreateGeofenceRes
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.user.geofence.model.GeofenceBuilder
import com.yamme1.R
import controllers.GeofenceEditor
import retrofit2.Call
import retrofit2.Response
import util.ToastUtils

/**
 * The geofence screen's editor: a new geofence, or the one handed in (GeofenceEditor.EXTRA_GEOFENCE)
 * changed, from its name, radius (in metres) and centre point. It answers RESULT_OK once the backend
 * saved it.
 */
class GeofenceEditorActivity : ToolbarActivity() {
    private var geofence: Geofence? = null
    private lateinit var name: EditText
    private lateinit var radius: EditText
    private lateinit var latitude: EditText
    private lateinit var longitude: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geofence_editor)
        // Null means a new geofence. This value decides the toolbar title, and through its id,
        // whether save creates or updates.
        geofence = intent.getParcelableExtra(GeofenceEditor.EXTRA_GEOFENCE)
        setupToolbar(getString(if (geofence == null) R.string.add_geofence else R.string.edit_geofence), true)
        name = findViewById(R.id.geofence_name)
        radius = findViewById(R.id.geofence_radius)
        latitude = findViewById(R.id.geofence_latitude)
        longitude = findViewById(R.id.geofence_longitude)
        geofence?.let {
            name.setText(it.name)
            radius.setText(it.radius?.toString())
            latitude.setText(it.lat)
            longitude.setText(it.long)
        }
        findViewById<android.view.View>(R.id.save_geofence).setOnClickListener { save() }
    }

    private fun save() {
        val radiusValue = radius.text.toString().toIntOrNull()
        val lat = latitude.text.toString().toDoubleOrNull()
        val lng = longitude.text.toString().toDoubleOrNull()
        // Any blank or non-numeric field stops the save. For example, a radius of "12.5" fails
        // toIntOrNull and shows the toast. The name is not checked here.
        if (radiusValue == null || lat == null || lng == null) {
            ToastUtils.showToast(R.string.geofence_point_needed)
            return
        }
        val request = GeofenceBuilder(name.text.toString(), radiusValue, LatLng(lat, lng))
        val id = geofence?.id
        // A geofence that is handed in without an id is still created, not updated.
        val call = if (id == null) ApiClient.apiService.createGeofence(request) else ApiClient.apiService.updateGeofence(id, request)
        call.enqueue(object : HttpCallback<CreateGeofenceRes>() {
            override fun handleSuccess(call: Call<CreateGeofenceRes>, response: Response<CreateGeofenceRes>) {
                if (response.body()?.success == true && response.body()?.geofence != null) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    ToastUtils.showToast(R.string.some_err_occ)
                }
            }

            override fun handleFailure(call: Call<CreateGeofenceRes>, throwable: Throwable) {
                // The failure's own message is shown, and the screen stays open so the user can
                // save again.
                ToastUtils.showToast(throwable.message)
            }
        })
    }
}
