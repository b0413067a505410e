package controllers

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import databinding.GeofenceListBinding
import presenter.GeofencePresenter

/**
 * The geofence screen's add and edit buttons: each opens the geofence editor for a result (edit
 * with the geofence picked); the list reloads when the editor answers RESULT_OK.
 */
class GeofenceEditor(
    private val binding: GeofenceListBinding,
    private val presenter: GeofencePresenter,
    private val launcher: ActivityResultLauncher<Intent>,
) {
    init {
        binding.fabAddGeofence.setOnClickListener { launcher.launch(editorIntent()) }
        binding.editGeofence.setOnClickListener {
            presenter.selected?.let { launcher.launch(editorIntent().putExtra(EXTRA_GEOFENCE, it)) }
        }
    }

    private fun editorIntent() = Intent().setClassName(binding.root.context, EDITOR)

    fun release() {
        binding.fabAddGeofence.setOnClickListener(null)
        binding.editGeofence.setOnClickListener(null)
    }

    companion object {
        const val EXTRA_GEOFENCE = "geofence"
        /** The geofence editor screen, opened by name. */
        const val EDITOR = "com.ixlevio.user.geofence.GeofenceEditorActivity"
    }
}
