package login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ixlevio.user.login.SubLoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Lets the stub answer, and the main looper run what the answers posted (background work too). */
fun settle(rounds: Int = 30) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** SubLoginActivity showing one of its sign-in screens ("username_login" or "number_login"). */
fun launchSubLogin(fragment: String): ActivityController<SubLoginActivity> {
    val intent = Intent(RuntimeEnvironment.getApplication(), SubLoginActivity::class.java)
        .putExtra("sub_login_fragments", fragment)
    return Robolectric.buildActivity(SubLoginActivity::class.java, intent).setup()
}

/** The text of the last toast shown, or null. */
fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** The first view under root showing exactly this text. */
fun View.findText(text: String): TextView? {
    if (this is TextView && this.text.toString() == text) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
    }
    return null
}
