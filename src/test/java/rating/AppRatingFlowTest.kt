/*
 * Rating the app end to end: AppRatingActivity runs against a StubServer that the class starts and
 * stops around each test. The session maps token tok-1 to user 101, so the stored rating can be
 * checked for that user id. The test moves the sheet's rating bar through its listener, then fills
 * the feedback form that replaces the sheet in the activity's frame, submits it, and finally
 * closes the thank-you view.
 */
package rating

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import app.rating.RatingBottomSheet
import com.ixlevio.common.activity.AppRatingActivity
import com.yamme1.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.StubServer
import util.FeatureFlags
import testsupport.settle

/** Rating the app: stars on the sheet, the feedback form, the backend, then the thank-you note. */
@RunWith(RobolectricTestRunner::class)
class AppRatingFlowTest {
    /**
     * Set in startStub before each test and stopped in stopStub after it.
     */
    private lateinit var stub: StubServer

    @Before
    fun startStub() {
        stub = StubServer.startForApp()
        // The stub's sessions object maps a token to a user id; 101 is the user_id the stored
        // rating must carry.
        stub.state.getAsJsonObject("sessions").addProperty("tok-1", 101)
        FeatureFlags.saveAuthToken("tok-1")
    }

    @After
    fun stopStub() = stub.stop()


    @Test
    fun fourStarsWithFeedbackReachTheBackendAndEndWithThanks() {
        val activity = Robolectric.buildActivity(AppRatingActivity::class.java).setup().get()
        settle()
        // The cast fails the test if no sheet was shown under this tag when the screen opened.
        val sheet = activity.supportFragmentManager.findFragmentByTag("RATE_SHEET") as RatingBottomSheet
        val sheetBar = sheet.requireDialog().findViewById<RatingBar>(R.id.sheet_rating_bar)
        // Calls the listener directly with fromUser true, as a real touch would; setting the
        // rating in code would report fromUser as false.
        sheetBar.onRatingBarChangeListener.onRatingChanged(sheetBar, 4f, true)
        settle()

        // The sheet gives way to the feedback form, which shows the four stars chosen.
        assertNull(activity.supportFragmentManager.findFragmentByTag("RATE_SHEET"))
        val frame = activity.binding.frame
        assertEquals(View.VISIBLE, frame.visibility)
        assertEquals(4f, frame.findViewById<RatingBar>(R.id.rating_bar).rating)
        // Four stars are labelled Good.
        assertEquals("Good", frame.findViewById<TextView>(R.id.rating_text).text.toString())

        frame.findViewById<EditText>(R.id.feedback_input).setText("Live map is slow at night")
        frame.findViewById<View>(R.id.submit_button).performClick()
        settle()

        // One submit must store exactly one rating.
        val ratings = stub.list("app_ratings")
        assertEquals(1, ratings.size())
        val sent = ratings[0].asJsonObject
        assertEquals(4, sent.get("rating").asInt)
        assertEquals("Live map is slow at night", sent.get("feedback").asString)
        assertEquals(101, sent.get("user_id").asInt)

        // Fewer than five stars: the form gives way to the thank-you note, whose close ends the
        // screen.
        assertNull(frame.findViewById<View>(R.id.rating_bar))
        assertNotNull(frame.findViewById<View>(R.id.dismiss_view))
        frame.findViewById<View>(R.id.dismiss_view).performClick()
        // Closing the note finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
