package toll

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonArray
import com.ixlevio.common.manager.data.TaltaZoDataManager
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import taltazo.emptystate.CardsFragment
import testsupport.StubRule
import testsupport.findText
import vehicles.waitUntil

/** The toll tab of an account with no tags shows the empty state's cards and steps from the server. */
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
}
