package map

import android.widget.TextView
import app.geofence.GeofenceListFragment
import com.google.gson.JsonObject
import com.ixlevio.user.geofence.model.Geofence
import controllers.GeofenceEditor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceManager
import reports.host
import sensors.signIn
import stub.StubServer
import testsupport.settle
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The geofence screen: the account's geofences reach the list once the map is ready; the add and
 * edit buttons follow the user's write right, and edit opens the editor with the geofence picked.
 */
@RunWith(RobolectricTestRunner::class)
class GeofenceListTest {
    private lateinit var stub: StubServer

    @Before
    fun start() {
        stub = StubServer.startForApp()
        signIn(stub)
    }

    @After
    fun stop() = stub.stop()

    private fun allowGeofences(writable: Boolean) = PreferenceManager.getInstance().set(
        "PERMISSIONS", """{"geofences": {"read": true, "write": $writable}}"""
    )

    private fun open(): GeofenceListFragment {
        val fragment = host(GeofenceListFragment.create())
        fragment.onMapReady(fakeMap())
        settle()
        return fragment
    }

    private fun GeofenceListFragment.list() = requireView().findViewById<RecyclerView>(com.yamme1.R.id.rv_geofence_list)

    @Test
    fun theGeofencesReachTheListAndEditOpensThePickedOne() {
        allowGeofences(writable = true)
        val fragment = open()
        val list = fragment.list()
        assertEquals(2, list.adapter!!.itemCount)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Peenya warehouse", second.findViewById<TextView>(com.yamme1.R.id.name).text.toString())
        assertTrue(second.findViewById<TextView>(com.yamme1.R.id.date).text.contains("2025"))

        second.performClick()
        val edit = fragment.requireView().findViewById<View>(com.yamme1.R.id.edit_geofence)
        assertEquals(View.VISIBLE, edit.visibility)
        edit.performClick()
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(GeofenceEditor.EDITOR, intent.component!!.className)
        assertEquals("Peenya warehouse", intent.getParcelableExtra<Geofence>(GeofenceEditor.EXTRA_GEOFENCE)!!.name)
    }

    @Test
    fun aReadOnlyUserGetsNoAddOrEditButtons() {
        allowGeofences(writable = false)
        val fragment = open()
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(com.yamme1.R.id.fab_add_geofence).visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(com.yamme1.R.id.edit_geofence).visibility)
    }

    @Test
    fun aRefusedLoadSaysWhyAndListsNothing() {
        stub.state.getAsJsonObject("sessions").remove("tok-sensors")
        val fragment = open()
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast())
        assertEquals(0, fragment.list().adapter!!.itemCount)
    }
}
