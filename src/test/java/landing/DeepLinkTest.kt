package landing

import android.content.Intent
import com.ixlevio.common.NotificationPendingIntentActivity
import com.ixlevio.common.activity.DeeplinkLandingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.settle

/** A notification's deep link, tapped, opens the screen it names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun notificationTapOpensTheLinkedScreen() {
        val link = "https://ixlevio.example/fuel_statistics?vehicle_id=501"
        val tap = Intent(RuntimeEnvironment.getApplication(), NotificationPendingIntentActivity::class.java)
            .putExtra("deeplink", link).putExtra("notification_id", 7)
        Robolectric.buildActivity(NotificationPendingIntentActivity::class.java, tap).setup()
        settle()

        val entry = app.nextStartedActivity
        assertEquals(DeeplinkLandingActivity::class.java.name, entry.component?.className)
        assertEquals(link, entry.dataString)
        val landing = Robolectric.buildActivity(DeeplinkLandingActivity::class.java, entry).setup().get()

        val screen = shadowOf(landing).nextStartedActivity ?: app.nextStartedActivity
        assertEquals("com.ixlevio.sensor.activities.FuelStatisticsActivity", screen.component?.className)
        assertEquals(link, screen.dataString)
    }
}
