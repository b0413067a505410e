package login

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.ixlevio.user.login.SubLoginActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** SubLoginActivity showing one of its sign-in screens ("username_login" or "number_login"). */
fun launchSubLogin(fragment: String): ActivityController<SubLoginActivity> {
    val intent = Intent(RuntimeEnvironment.getApplication(), SubLoginActivity::class.java)
        .putExtra("sub_login_fragments", fragment)
    return Robolectric.buildActivity(SubLoginActivity::class.java, intent).setup()
}

/** The text of the last toast shown, or null. */
fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

