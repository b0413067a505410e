/*
 * Robolectric tests of the language picker against a stub backend. The picker is opened with a
 * source extra of profile, login or onboarding. Each test builds the screen through
 * languageScreen, taps a language by its shown name, and checks what was saved, what was sent and
 * which screen opened next. The default locale is restored after every test, because the picker
 * can change it.
 */
package account

import android.content.Intent
import android.widget.Button
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.language.activity.SelectLanguageActivity
import com.yamme1.R
import java.util.Locale
import navigation.ActivityNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import util.VtLookUpDataManagerEvent
import testsupport.settle
import testsupport.findText

/** Choosing the app language from the profile, before login, and at onboarding. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    private lateinit var stub: StubServer
    /**
     * This is captured when the test instance is created, which happens before each test, so stop
     * restores the locale the test started with.
     */
    private val deviceLocale = Locale.getDefault()

    @Before
    fun start() {
        stub = StubServer.startForApp()
    }

    @After
    fun stop() {
        stub.stop()
        Locale.setDefault(deviceLocale)
    }

    private fun languageScreen(source: String): SelectLanguageActivity {
        val intent = Intent(LocoApplication.getAppContext(), SelectLanguageActivity::class.java).putExtra("source", source)
        val screen = Robolectric.buildActivity(SelectLanguageActivity::class.java, intent).setup().get()
        settle()
        return screen
    }

    @Test
    fun languageChosenFromTheProfileIsSentAndHomeOpens() {
        val user = signIn(stub)
        val screen = languageScreen("profile")
        val save = screen.findViewById<Button>(R.id.btn_save)
        // Save stays disabled until a language is picked.
        assertFalse(save.isEnabled)

        screen.window.decorView.findText("हिन्दी")!!.performClick()
        settle()
        assertTrue(save.isEnabled)
        save.performClick()
        settle()

        // The stub's user record holds the code that the app sent to the backend.
        assertEquals("hi", user.get("language").asString)
        assertEquals("hi", VtLookUpDataManagerEvent.getRegionCode(screen))
        assertEquals(ActivityNavigator.HOME, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun languageChosenBeforeLoginComesFromTheLocalesAndLeadsToLogin() {
        val screen = languageScreen("login")
        screen.window.decorView.findText("Português (Brasil)")!!.performClick()
        settle()
        // No settle follows this tap, so the checks below cover only the work that runs at once.
        screen.findViewById<Button>(R.id.btn_save).performClick()

        // The backend's pt-BR is kept as the app's pt_BR and applied to the app's texts.
        assertEquals("pt_BR", VtLookUpDataManagerEvent.getRegionCode(screen))
        assertEquals("pt_BR", LocoApplication.getAppContext().resources.configuration.locales[0].toString())
        assertEquals(ActivityNavigator.LOGIN, shadowOf(screen).nextStartedActivity.component?.className)
        // Before login the list comes only from the locales request, so that request is the only
        // one the stub receives.
        assertEquals(listOf("GET /locales"), stub.requests)
    }

    @Test
    fun onboardingLanguageCannotBeLeftWithBack() {
        signIn(stub)
        val screen = languageScreen("onboarding")
        // The onboarding source hides the toolbar, and the onBackPressed call below leaves the
        // screen open.
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.include_toolbar).visibility)
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
    }
}
