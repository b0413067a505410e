/*
 * Walks a purchase through BuyTaltazoActivity against the stub: the class list, the vehicle
 * details fragment, the address sheet in that fragment's child fragment manager, and the file
 * selector. It then reads the single application the stub stored and the activity started next.
 * The steps must run in order. Continue is enabled only once a class is picked, and the number,
 * address and photo are all set inside the details fragment before its pay button is pressed. Each
 * settle() lets pending fragment transactions and stub requests finish before the next lookup.
 */
package toll

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import attachment.Attachment2
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.taltazo_new.BuyTaltazoActivity
import com.yamme1.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taltazo.address.ui.AddDeliveryAddressFragment
import taltazo.address.ui.TaltazoVehicleDetailsFragment
import testsupport.StubRule
import testsupport.findText
import testsupport.settle

/**
 * Buying a toll tag: the priced classes by kind, a class picked, the vehicle's number (no
 * application yet), a new delivery address, an RC photo; the application goes in unpaid and the payment
 * page opens.
 */
@RunWith(RobolectricTestRunner::class)
class BuyTagTest {
    @get:Rule
    val backend = StubRule()
    /**
     * This getter reads the rule each time it is used, so it always gives the rule's current stub.
     */
    private val stub get() = backend.stub

    @Test
    fun tagIsBoughtForAVehicle() {
        signInToTolls(stub)
        // The intent comes from the app's own navigator, with null as the second argument, so the
        // activity starts as the app would open it.
        val intent = navigatedTo { nav, from -> nav.openBuyTaltazo(from, null) }
        val host = Robolectric.buildActivity(BuyTaltazoActivity::class.java, intent).setup().get()
        settle()
        val root = host.window.decorView
        val classes = host.findViewById<RecyclerView>(R.id.recycler_view)
        // Without a measure and layout pass at 1080 by 4000 pixels, the RecyclerView creates no
        // rows, and findText would find none of the headings.
        classes.measure(0, 0)
        classes.layout(0, 0, 1080, 4000)
        // Each kind under its heading; a class without a price is not offered.
        assertNotNull(root.findText("Private vehicle"))
        assertNotNull(root.findText("Commercial vehicle"))
        assertNull(root.findText("Bus, truck (3 axles)"))
        val next = host.findViewById<View>(R.id.continue_button)
        // No class is picked yet, so the user cannot continue.
        assertFalse(next.isEnabled)

        (root.findText("Car, jeep, van")!!.parent as View).performClick()
        settle()
        // Picking a class is what enables continue.
        assertTrue(next.isEnabled)
        next.performClick()
        settle()

        // single() fails the test if the details fragment is missing or was added twice.
        val details = host.supportFragmentManager.fragments.filterIsInstance<TaltazoVehicleDetailsFragment>().single()
        val view = details.requireView()
        view.findViewById<EditText>(R.id.et_vehicle_number).setText("KA05MN4321")
        view.findViewById<View>(R.id.save_vehicle_number).performClick()
        settle()
        assertEquals("₹ 168", view.findViewById<android.widget.TextView>(R.id.total_price).text.toString())
        // A new address, added through the sheet, goes first and is chosen; a photo of the RC is picked.
        view.findViewById<View>(R.id.add_address).performClick()
        settle()
        // The sheet is found in the details fragment's child fragment manager under this tag, not
        // in the activity's manager.
        val sheet = (details.childFragmentManager.findFragmentByTag("ADD_DELIVERY_ADDRESS_DIALOG") as AddDeliveryAddressFragment).requireView()
        sheet.findViewById<EditText>(R.id.et_house_no).setText("4")
        sheet.findViewById<EditText>(R.id.et_area).setText("Residency Road")
        sheet.findViewById<EditText>(R.id.et_city).setText("Bengaluru")
        sheet.findViewById<EditText>(R.id.et_pincode).setText("560025")
        // The stored address below expects the state at this spinner position to read Karnataka.
        sheet.findViewById<Spinner>(R.id.state).setSelection(7)
        sheet.findViewById<View>(R.id.add_address_button).performClick()
        settle()
        // The file only has to exist under the cache directory, so that its file Uri can be handed
        // to the selector.
        val photo = File(host.cacheDir, "rc.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The selector's fragment tag is the resource string's value, so the same string must be
        // used wherever the fragment is added.
        val selector = details.childFragmentManager.findFragmentByTag(host.getString(R.string.apply_taltazo_tag)) as FileSelectorFragment
        // Setting the attachments directly skips any picker UI, and this one attachment is what
        // rc_images counts below.
        selector.setAttachments(listOf(Attachment2(Uri.fromFile(photo).toString(), "image/jpeg")))
        settle()
        val pay = view.findViewById<View>(R.id.continue_button)
        pay.performClick()
        settle()

        // single() also checks that exactly one application was submitted.
        val application = stub.state.getAsJsonObject("taltazo").getAsJsonArray("applications").single().asJsonObject
        assertEquals("KA05MN4321", application.get("vehicle_number").asString)
        assertEquals("4", application.getAsJsonObject("npci_class").get("id").asString)
        assertEquals("4, Residency Road, Bengaluru, Karnataka 560025",
            application.getAsJsonObject("delivery_address").get("complete_address").asString)
        assertEquals(1, application.getAsJsonArray("rc_images").size())
        assertEquals(1, application.get("status").asInt)
        val page = shadowOf(host).nextStartedActivity
        assertEquals("com.ixlevio.webview.generalWebView.GeneralWebViewActivity", page.component?.className)
        // Only part of the url is checked, so the host and any other query parameters may vary.
        assertTrue(page.getStringExtra("url")!!.contains("pg/pay?vehicle_number=KA05MN4321"))
    }
}
