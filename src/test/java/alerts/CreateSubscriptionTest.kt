package alerts

import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.alertsAndSubscriptions.activities.AlertAndSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** Creating a subscription starts with the alert types the stub offers, narrowed by the search. */
@RunWith(RobolectricTestRunner::class)
class CreateSubscriptionTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun theAlertTypesAreListedAndSearched() {
        signIn(backend.stub)
        val intent = Intent(RuntimeEnvironment.getApplication(), AlertAndSubscriptionActivity::class.java)
            .putExtra("entry_source", "create_subscription")
        val activity = Robolectric.buildActivity(AlertAndSubscriptionActivity::class.java, intent).setup().get()
        settle()

        val root = activity.window.decorView
        assertNotNull(root.findText("Step 1 of 3"))
        val list = root.findViewById<RecyclerView>(com.yamme1.R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)
        assertNotNull(root.findText("Idling"))

        root.findViewById<SearchView>(com.yamme1.R.id.search_view).setQuery("over", false)
        settle()
        assertEquals(1, list.adapter!!.itemCount)
    }
}
