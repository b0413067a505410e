package login

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.ixlevio.user.login.SubLoginActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.settle

/** SubLoginActivity showing one of its sign-in screens ("username_login" or "number_login"). */
fun launchSubLogin(fragment: String): ActivityController<SubLoginActivity> {
    val intent = Intent(RuntimeEnvironment.getApplication(), SubLoginActivity::class.java)
        .putExtra("sub_login_fragments", fragment)
    return Robolectric.buildActivity(SubLoginActivity::class.java, intent).setup()
}

/** The text of the last toast shown, or null. */
fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()


/** Signs the seeded user in on the password screen; the intent of the screen the login opens. */
fun signInAsSeededUser(): Intent {
    val login = launchSubLogin("username_login").get()
    login.findViewById<android.widget.EditText>(com.yamme1.R.id.username_input).setText("asha@raologistics.example")
    login.findViewById<android.widget.EditText>(com.yamme1.R.id.password_input).setText("fleet@123")
    login.findViewById<android.view.View>(com.yamme1.R.id.login_button).performClick()
    settle()
    return shadowOf(login).nextStartedActivity
}
