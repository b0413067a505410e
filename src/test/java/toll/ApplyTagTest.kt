/*
 * A Robolectric test of applying for toll tag 9006 against a stub backend. After signing in to
 * tolls, it opens the apply screen through the navigator and fills in the vehicle, the tag usage
 * and the address. It answers the RC photo picker with a small PNG written to the cache, then
 * submits. Finally it reads the tag back from the stub's state to check its status and the stored
 * application.
 */
package toll

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.settle

/**
 * Applying for a toll tag: the vehicle, its type, the dispatch address and an RC photo picked
 * through the add tile; the tag's application goes in and the tag is applied.
 */
@RunWith(RobolectricTestRunner::class)
class ApplyTagTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Test
    fun applicationIsSentForATag() {
        signInToTolls(stub)
        val host = openTollScreen(navigatedTo { nav, from -> nav.openApplyTaltazo(from, "9006") })
        host.findViewById<EditText>(R.id.vehicle_number_edit).setText("KA09XY1111")
        // Selection 1 is sent as tag_usage 1.
        host.findViewById<Spinner>(R.id.spinner_taltazo_tag).setSelection(1)
        host.findViewById<EditText>(R.id.house_no_text).setText("4")
        host.findViewById<EditText>(R.id.area_text).setText("Residency Road")
        host.findViewById<EditText>(R.id.city_text).setText("Bengaluru")
        host.findViewById<EditText>(R.id.state_text).setText("Karnataka")

        val photos = host.findViewById<RecyclerView>(R.id.image_recycler)
        // Measure and layout make the photo list create its tiles; the first child is the add tile
        // that starts the picker.
        photos.measure(0, 0)
        photos.layout(0, 0, 1080, 400)
        photos.getChildAt(0).performClick()
        val picker = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // A real PNG file, so the picked URI points at an existing image.
        val photo = File(host.cacheDir, "rc.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Hands the picker's answer back as the result of the GET_CONTENT request, carrying the
        // file URI as its data.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        settle()

        host.findViewById<android.view.View>(R.id.submit_button).performClick()
        settle()

        val tag = tag(stub, "9006")
        // Submitting moves the tag's stored status to 3.
        assertEquals(3, tag.get("status").asInt)
        val application = tag.getAsJsonObject("application")
        assertEquals("KA09XY1111", application.get("vehicle_number").asString)
        assertEquals(1, application.get("tag_usage").asInt)
        assertEquals(1, application.get("rc_images").asInt)
        // The address fields are joined with ", " in form order: house, area, city, state.
        assertEquals("4, Residency Road, Bengaluru, Karnataka", application.get("dispatch_address").asString)
        assertEquals("Your toll tag application was sent", ShadowToast.getTextOfLatestToast())
    }
}
