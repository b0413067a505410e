package renewal

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.renewSubscription.activity.RenewSubscriptionNavigationActivity
import com.yamme1.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceManager
import stub.StubServer
import testsupport.settle
import util.FeatureFlags

/** Signs the seeded user (id 101) in, with these feature gates on. */
fun signIn(stub: StubServer, vararg gates: String) {
    stub.state.getAsJsonObject("sessions").addProperty("tok-renewal", 101)
    FeatureFlags.saveAuthToken("tok-renewal")
    FeatureFlags.setLoggedIn(true)
    PreferenceManager.getInstance().putString("FEATURE_GATES", gates.joinToString(",", "{", "}") { "\"$it\": true" })
}

/** Opens the renewal and orders screens as ActivityNavigator (or the renewal deep link) does. */
fun openRenewal(entrySource: String? = null, orderId: String? = null): RenewSubscriptionNavigationActivity {
    val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "com.ixlevio.renewSubscription.activity.RenewSubscriptionNavigationActivity")
    entrySource?.let { intent.putExtra("entry_source", it) }
    orderId?.let { intent.putExtra("order_id", it) }
    val activity = Robolectric.buildActivity(RenewSubscriptionNavigationActivity::class.java, intent).setup().get()
    settle()
    return activity
}

/** The screen the nav host shows. */
fun RenewSubscriptionNavigationActivity.current(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.first()

/** Lays the view out so a list binds its rows. */
fun View.layOut() {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}
