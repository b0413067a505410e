package maint

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.maintenance.repository.MaintenanceReminderDataManager
import org.robolectric.Robolectric
import prefs.PreferenceManager
import stub.StubServer
import testsupport.settle
import util.FeatureFlags

/** Signs the seeded user (id 101) in, with the feature gates and permissions login stores. */
fun signIn(stub: StubServer) {
    stub.state.getAsJsonObject("sessions").addProperty("tok-maint", 101)
    FeatureFlags.saveAuthToken("tok-maint")
    FeatureFlags.setLoggedIn(true)
    PreferenceManager.getInstance().putString("PERMISSIONS", stub.state.get("permissions").toString())
    PreferenceManager.getInstance().putString("FEATURE_GATES", stub.state.get("feature_gates").toString())
    MaintenanceReminderDataManager.getInstance().destroyManager()
}

/** The fragment shown in a plain activity, as a landing tab is. */
fun <F : Fragment> host(fragment: F): Pair<AppCompatActivity, F> {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle()
    return activity to fragment
}
