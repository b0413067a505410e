/*
 * Drives the timezone and distance-unit screens under Robolectric against a stubbed backend, then
 * checks the result in four places: the stub's user record, PreferenceManager, the latest toast
 * and the next started activity. Each test signs in, seeds the stored preference, builds the
 * screen and clicks a choice and Save. It then confirms any dialog and calls settle, so the
 * request and its reply finish before the assertions run. The timezone screen takes its choices
 * from an intent extra. The unit screen starts from the stored "distance_unit" preference.
 */
package account

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ixlevio.user.profile.SelectTimezoneActivity
import com.ixlevio.user.profile.SelectUnitActivity
import com.yamme1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceManager
import testsupport.StubRule
import testsupport.settle
import testsupport.findText

/** Choosing the account's timezone and distance unit. */
@RunWith(RobolectricTestRunner::class)
class TimezoneAndUnitTest {
    /**
     * The annotation goes on the getter because JUnit reads rules from public members, and a
     * Kotlin property's field is private.
     */
    @get:Rule
    val backend = StubRule()
    /**
     * A getter rather than a stored value, so each access reads the stub the rule holds for the
     * current test.
     */
    private val stub get() = backend.stub

    /**
     * The zones reach the screen only through the "TIMEZONE_LIST" extra, in the given order.
     * setup() takes the activity through create, start and resume, so its views can be found right
     * away.
     */
    private fun timezoneScreen(vararg zones: String): SelectTimezoneActivity {
        val intent = Intent().putStringArrayListExtra("TIMEZONE_LIST", arrayListOf(*zones))
        return Robolectric.buildActivity(SelectTimezoneActivity::class.java, intent).setup().get()
    }

    /** The app's launcher screen, which a restart opens. */
    private fun launcher(screen: android.app.Activity) =
        screen.packageManager.getLaunchIntentForPackage(screen.packageName)!!.component

    /**
     * Clicks the positive button of whichever dialog opened last. It must run after the click that
     * opens the dialog, and the cast fails if that dialog is not an appcompat AlertDialog.
     */
    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun chosenTimezoneIsSavedAndTheAppRestarts() {
        val user = signIn(stub)
        PreferenceManager.getInstance().putString("USER_TIMEZONE", "Asia/Kolkata")
        val screen = timezoneScreen("Asia/Kolkata", "Europe/London")
        val save = screen.findViewById<View>(R.id.single_button)
        // Half alpha marks Save as inactive while the selection still equals the stored
        // "Asia/Kolkata".
        assertEquals(0.5f, save.alpha)

        screen.window.decorView.findText("Europe/London")!!.performClick()
        assertEquals(1f, save.alpha)
        save.performClick()
        // Save only opens a confirmation. The request is sent after it is confirmed, and settle
        // lets the reply arrive.
        confirmLatestDialog()
        settle()

        assertEquals("Europe/London", user.get("timezone").asString)
        assertEquals("Europe/London", PreferenceManager.getInstance().getString("USER_TIMEZONE"))
        assertEquals("Timezone changed", ShadowToast.getTextOfLatestToast())
        // A restart is seen as the launcher screen being started next.
        assertEquals(launcher(screen), shadowOf(screen).nextStartedActivity.component)
    }

    @Test
    fun rejectedTimezoneKeepsTheScreenAndTheOldValue() {
        val user = signIn(stub)
        PreferenceManager.getInstance().putString("USER_TIMEZONE", "Asia/Kolkata")
        // The stub refuses "Mars/Olympus", as the assertions below show, so this test follows the
        // failure path.
        val screen = timezoneScreen("Asia/Kolkata", "Mars/Olympus")
        screen.window.decorView.findText("Mars/Olympus")!!.performClick()
        screen.findViewById<View>(R.id.single_button).performClick()
        confirmLatestDialog()
        settle()

        assertEquals("Asia/Kolkata", user.get("timezone").asString)
        assertEquals("Asia/Kolkata", PreferenceManager.getInstance().getString("USER_TIMEZONE"))
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // After the failure the loader is hidden again, and no activity is started.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_loader).visibility)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun chosenDistanceUnitIsStoredFromTheReply() {
        val user = signIn(stub)
        // This stored "km" is what leaves Kilometres checked when the screen opens.
        PreferenceManager.getInstance().putString("distance_unit", "km")
        val screen = Robolectric.buildActivity(SelectUnitActivity::class.java).setup().get()
        // The screen finishes its startup work only after the looper runs, so settle comes before
        // the radio state is read.
        settle()
        val save = screen.findViewById<View>(R.id.single_button)
        assertTrue(screen.window.decorView.findText("Kilometres")!!.let { (it as android.widget.RadioButton).isChecked })
        // Save stays disabled while the checked unit equals the stored one.
        assertFalse(save.isEnabled)

        screen.window.decorView.findText("Miles")!!.performClick()
        assertTrue(save.isEnabled)
        save.performClick()
        settle()

        // The new unit "mi" is expected both in the stub's user record and in the local
        // preference.
        assertEquals("mi", user.get("distance_unit").asString)
        assertEquals("mi", PreferenceManager.getInstance().getString("distance_unit"))
        assertEquals(launcher(screen), shadowOf(screen).nextStartedActivity.component)
    }

    @Test
    fun leavingWithAnUnsavedUnitAsksFirst() {
        signIn(stub)
        PreferenceManager.getInstance().putString("distance_unit", "km")
        val screen = Robolectric.buildActivity(SelectUnitActivity::class.java).setup().get()
        settle()
        screen.window.decorView.findText("Miles")!!.performClick()
        // With an unsaved choice, back opens a dialog instead of finishing, so the screen is not
        // finishing until that dialog is confirmed.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        confirmLatestDialog()
        settle()
        assertTrue(screen.isFinishing)
    }
}
