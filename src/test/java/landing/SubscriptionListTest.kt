/*
 * Opens the subscriptions screen the landing menu leads to, and checks that it lists the signed-in
 * account's subscription.
 */
package landing

import android.content.Intent
import com.ixlevio.user.data.UserPropertyActivity
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import renewal.layOut
import renewal.signIn
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/** The landing menu's "Subscriptions" lists the account's subscriptions. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionListTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun subscriptionsListShowsTheAccountsSubscriptions() {
        signIn(backend.stub)
        // Built straight from an intent with the "subscriptions" screen extra, which skips the
        // menu tap.
        val intent = Intent(RuntimeEnvironment.getApplication(), UserPropertyActivity::class.java).putExtra("screen", "subscriptions")
        val screen = Robolectric.buildActivity(UserPropertyActivity::class.java, intent).setup().get()
        settle()
        val root = screen.window.decorView
        // Laid out before searching, so the list's rows exist as views that findText can reach.
        root.layOut()
        assertNotNull(root.findText("SUB-KA-1234"))
    }
}
