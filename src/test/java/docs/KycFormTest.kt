/*
 * Fills the KYC activity's text fields, attaches one gallery photo to each of its three file
 * selectors, ticks consent and submits. It then checks that the stub stored the PAN number and
 * that the activity is finishing. Each photo is a small file written under the cache's attachments
 * folder and handed back to the picker as a FileProvider uri. freshFileProviders runs before the
 * activity is built.
 */
package docs

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.taltazo.kycFlow.KYCActivity
import com.yamme1.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubRule
import testsupport.settle

/** The toll tags' KYC form filled in, its three photos picked from the gallery, consented and submitted. */
@RunWith(RobolectricTestRunner::class)
class KycFormTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aFilledFormWithItsPhotosIsSubmitted() {
        signIn(stubRule.stub)
        freshFileProviders()
        val intent = Intent(RuntimeEnvironment.getApplication(), KYCActivity::class.java).putExtra("kyc_status", 0)
        // setup() takes the activity through create, start and resume, so its selector fragments
        // exist before they are looked up.
        val controller = Robolectric.buildActivity(KYCActivity::class.java, intent).setup()
        val activity = controller.get()
        settle()
        mapOf(
            R.id.kyc_first_name_text to "Asha", R.id.kyc_last_name_text to "Rao", R.id.kyc_pan_number_text to "ABCDE1234F",
            R.id.kyc_email_id_text to "asha@raologistics.example", R.id.kyc_adhaar_number_text to "1234",
            R.id.kyc_address_line1_text to "12 Market Road", R.id.kyc_address_line2_text to "Shivaji Nagar",
            R.id.kyc_pin_code_text to "411005", R.id.kyc_city_text to "Pune"
        ).forEach { (id, text) -> activity.findViewById<android.widget.EditText>(id).setText(text) }

        // The selectors are found by the fragment tags held in these three string resources. The
        // index names each photo file, card0 to card2.
        listOf(R.string.pan_image_frag, R.string.aadhar_front_image_frag, R.string.aadhar_back_image_frag).forEachIndexed { i, tag ->
            val selector = activity.supportFragmentManager.findFragmentByTag(activity.getString(tag)) as FileSelectorFragment
            selector.requireView().findViewById<View>(R.id.attachment_selection_add).performClick()
            settle()
            // Camera or gallery: the gallery.
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
            settle()
            // The picker was started for a result, so the photo comes back through receiveResult
            // with that same intent.
            val picker = shadowOf(activity).nextStartedActivityForResult
            // Thirty-two zero bytes make a file that exists and has content; its parent folder is
            // created first.
            val photo = File(activity.cacheDir, "attachments/card$i.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(32)) }
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().setData(FileProvider.getUriForFile(activity, "com.yamme1.provider", photo)))
            settle()
            // Each selector holds exactly the one photo just picked.
            assertEquals(1, selector.getAttachments().size)
        }

        activity.findViewById<View>(R.id.kyc_checkbox).performClick()
        activity.findViewById<View>(R.id.kyc_submit).performClick()
        // The longer settle gives the uploads and the submit time to finish.
        settle(60)
        val kyc = stubRule.stub.state.getAsJsonObject("taltazo").getAsJsonObject("kyc")
        assertEquals("ABCDE1234F", kyc.getAsJsonObject("data")["pan_number"].asString)
        // A successful submit finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
