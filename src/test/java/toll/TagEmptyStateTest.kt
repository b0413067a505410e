package toll

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonArray
import com.ixlevio.common.manager.data.TaltaZoDataManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.yamme1.R
import taltazo.emptystate.CardsFragment
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicles.waitUntil

/**
 * The toll tab of an account with no tags shows the empty state's cards and steps from the server,
 * or, when the server fails it, ends the loading and says so.
 */
@RunWith(RobolectricTestRunner::class)
class TagEmptyStateTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun accountWithNoTagsSeesTheEmptyState() {
        signInToTolls(backend.stub).add("tags", JsonArray())
        TaltaZoDataManager.getInstance().destroyManager()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CardsFragment.newInstance()).commitNow()

        val root = controller.get().window.decorView
        waitUntil { root.findText("Pay tolls without stopping") != null && root.findText("Add the RC photos") != null }
        controller.destroy()
    }

    @Test
    fun aFailedEmptyStateEndsTheLoadingAndShowsAMessage() {
        // An account with no tags opens the toll tab and the server fails the empty state: the
        // loading ends and a message shows.
        signInToTolls(backend.stub).add("tags", JsonArray())
        // The stub cannot read this as the empty state and answers 400.
        backend.stub.state.addProperty("taltazo_empty_state", "unavailable")
        TaltaZoDataManager.getInstance().destroyManager()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CardsFragment.newInstance()).commitNow()

        waitUntil { backend.stub.requests.contains("GET /taltazo/empty_state") }
        settle()
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.loading_ll).visibility)
        assertEquals("Bad Request", ShadowToast.getTextOfLatestToast())
        controller.destroy()
    }
}
