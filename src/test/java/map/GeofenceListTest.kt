/*
 * Opens the geofence list as the landing menu does: through the app's navigator, then a
 * UserPropertyActivity built from the started intent. The list loads once onMapReady is called.
 * Permissions written to preferences decide whether the add and edit buttons appear. saveInEditor
 * takes the editor's intent from the list's activity, fills in and saves the editor, and hands its
 * result back so the list reloads. The tests then compare the list with the geofences stored in
 * the stub.
 */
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
import sensors.signIn
import stub.StubServer
import testsupport.settle
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentHolder
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.user.geofence.GeofenceEditorActivity
import org.robolectric.Robolectric

/**
 * The geofence screen: the account's geofences reach the list once the map is ready; the add and
 * edit buttons follow the user's write right, and open the editor (edit with the geofence picked),
 * whose saved geofence the list reloads with.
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

    /**
     * This overwrites the PERMISSIONS that signIn stored, so each test sets only the geofences'
     * read and write flags before open.
     */
    private fun allowGeofences(writable: Boolean) = PreferenceManager.getInstance().set(
        "PERMISSIONS", """{"geofences": {"read": true, "write": $writable}}"""
    )

    /** The geofence screen as the landing menu's "Geofences" item opens it (ActivityNavigator.openGeofences). */
    private fun open(): GeofenceListFragment {
        val landing = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppComponentHolder.getInstance().activityNavigator().openGeofences(landing)
        // Robolectric records the navigator's started activity without launching it, so the screen
        // is built from that intent.
        val screen = Robolectric.buildActivity(UserPropertyActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        settle()
        // The list fragment is expected as the screen's content fragment; the cast fails
        // otherwise.
        val fragment = screen.supportFragmentManager.findFragmentById(android.R.id.content) as GeofenceListFragment
        fragment.onMapReady(fakeMap())
        settle()
        return fragment
    }

    /** The editor the list started, filled in and saved; its answer goes back to the list. */
    private fun GeofenceListFragment.saveInEditor(name: String, radius: String, lat: String? = null, lng: String? = null) {
        // This call consumes the started intent. The edit test only peeks at it, so it is still
        // here to be taken.
        val started = shadowOf(requireActivity()).nextStartedActivityForResult.intent
        assertEquals(GeofenceEditor.EDITOR, started.component!!.className)
        val editor = Robolectric.buildActivity(GeofenceEditorActivity::class.java, started).setup().get()
        editor.findViewById<EditText>(com.yamme1.R.id.geofence_name).setText(name)
        editor.findViewById<EditText>(com.yamme1.R.id.geofence_radius).setText(radius)
        // Latitude and longitude are typed only when given. An edit keeps the picked geofence's
        // coordinates, as the saved "13.0285" shows.
        lat?.let { editor.findViewById<EditText>(com.yamme1.R.id.geofence_latitude).setText(it) }
        lng?.let { editor.findViewById<EditText>(com.yamme1.R.id.geofence_longitude).setText(it) }
        editor.findViewById<View>(com.yamme1.R.id.save_geofence).performClick()
        settle()
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Robolectric does not carry the editor's result back by itself, so it is delivered to the
        // list's activity with the same intent.
        shadowOf(requireActivity()).receiveResult(started, Activity.RESULT_OK, null)
        settle()
    }

    private fun GeofenceListFragment.list() = requireView().findViewById<RecyclerView>(com.yamme1.R.id.rv_geofence_list)

    @Test
    fun theGeofencesReachTheListAndEditOpensThePickedOne() {
        allowGeofences(writable = true)
        val fragment = open()
        val list = fragment.list()
        assertEquals(2, list.adapter!!.itemCount)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then fails.
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Peenya warehouse", second.findViewById<TextView>(com.yamme1.R.id.name).text.toString())
        assertTrue(second.findViewById<TextView>(com.yamme1.R.id.date).text.contains("2025"))

        // Clicking a row picks that geofence; the edit button only shows after this click.
        second.performClick()
        val edit = fragment.requireView().findViewById<View>(com.yamme1.R.id.edit_geofence)
        assertEquals(View.VISIBLE, edit.visibility)
        edit.performClick()
        val intent = shadowOf(fragment.requireActivity()).peekNextStartedActivityForResult().intent
        // The editor gets the picked geofence itself as a parcelable extra, not just its id.
        assertEquals("Peenya warehouse", intent.getParcelableExtra<Geofence>(GeofenceEditor.EXTRA_GEOFENCE)!!.name)

        // The editor changes the picked geofence, and the list reloads with it.
        fragment.saveInEditor("Peenya yard", "900")
        // Index 1 matches the list row edited. The stub changes the entry in place, and the count
        // of 2 below shows nothing was added.
        val saved = stub.list("geofences")[1].asJsonObject
        assertEquals("Peenya yard", saved.get("name").asString)
        assertEquals(900, saved.get("radius").asInt)
        assertEquals("13.0285", saved.get("lat").asString)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Peenya yard", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(com.yamme1.R.id.name).text.toString())
    }

    @Test
    fun theAddButtonsEditorCreatesAGeofenceAndTheListReloads() {
        allowGeofences(writable = true)
        val fragment = open()
        fragment.requireView().findViewById<View>(com.yamme1.R.id.fab_add_geofence).performClick()
        fragment.saveInEditor("Hosur gate", "300", "12.7409", "77.8253")
        // A new geofence is appended after the two seeded ones, at index 2.
        val created = stub.list("geofences")[2].asJsonObject
        assertEquals("Hosur gate", created.get("name").asString)
        // The stub stores longitude under "long".
        assertEquals("77.8253", created.get("long").asString)
        assertEquals(3, fragment.list().adapter!!.itemCount)
    }

    @Test
    fun aReadOnlyUserGetsNoAddOrEditButtons() {
        allowGeofences(writable = false)
        val fragment = open()
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(com.yamme1.R.id.fab_add_geofence).visibility)
        // The edit button stays gone even though no row has been picked.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(com.yamme1.R.id.edit_geofence).visibility)
    }

    @Test
    fun aRefusedLoadSaysWhyAndListsNothing() {
        // Removing the token that sensors.signIn stored makes the stub refuse the list request.
        stub.state.getAsJsonObject("sessions").remove("tok-sensors")
        val fragment = open()
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast())
        // After the refused load the adapter exists but holds no rows.
        assertEquals(0, fragment.list().adapter!!.itemCount)
    }
}
