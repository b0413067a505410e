package wallet

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.dashboard.activity.DashboardActivity
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stub.StubServer
import testsupport.settle

/** Signs the seeded user in and starts the wallet manager afresh (it outlives a test otherwise). */
fun signInToWallet(stub: StubServer): JsonObject {
    account.signIn(stub)
    WalletDataManager.getInstance().destroyManager()
    return stub.state.getAsJsonObject("wallet")
}

/** The wallet host showing the screen the extras name, settled. */
fun openWalletScreen(intent: Intent): DashboardActivity {
    val activity = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
    settle()
    return activity
}

fun walletIntent(screen: String): Intent =
    Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        .putExtra(DashboardActivity.SCREEN, screen)
        .putExtra(DashboardActivity.WALLET_TYPE, 2)

/** The dialog shown with this tag anywhere under the activity's fragments. */
fun FragmentActivity.dialog(tag: String): DialogFragment? {
    fun find(fragments: List<Fragment>): DialogFragment? {
        for (f in fragments) {
            if (f.tag == tag && f is DialogFragment) return f
            if (f.isAdded) find(f.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }
    return find(supportFragmentManager.fragments)
}
