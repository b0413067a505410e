/*
 * Opens DateTimePickerActivity from the intent that newDateTimePickerIntent builds in the
 * Asia/Kolkata zone, and checks what it shows and what it posts on the default EventBus. register
 * and unregister bracket each test, so onPicked collects every DateTimePickerEventBus event into
 * posted. dayCell finds a tappable day cell, and done fires the toolbar's Done action as a tap
 * would.
 */
package widgets

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.datetimepicker.DateTimePickerActivity
import com.ixlevio.datetimepicker.DateTimePickerEventBus
import com.squareup.timessquare.CalendarCellView
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.settle

/** The date picker as a screen opens it: newDateTimePickerIntent, then the result posted on Done. */
@RunWith(RobolectricTestRunner::class)
class DatePickerTest {
    private val zone = TimeZone.getTimeZone("Asia/Kolkata")
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000, so 10 * day is 864,000,000.
     */
    private val day = 24L * 60 * 60 * 1000
    private val posted = mutableListOf<DateTimePickerEventBus>()

    @Subscribe
    fun onPicked(event: DateTimePickerEventBus) {
        posted += event
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /** Opens the picker for the last ten days up to now. */
    private fun open(defaultTime: Long?): DateTimePickerActivity {
        val intent = DateTimePickerActivity.newDateTimePickerIntent(
            RuntimeEnvironment.getApplication(), zone, defaultTime, 10 * day, 0L, true
        )
        return Robolectric.buildActivity(DateTimePickerActivity::class.java, intent).setup().get().also { settle(3) }
    }

    private fun View.dayCell(dayOfMonth: Int): CalendarCellView? {
        // Only selectable cells of the displayed month match, so a neighbouring month's day
        // number, or a day outside the range, is never returned.
        if (this is CalendarCellView && isCurrentMonth && isSelectable && dayOfMonthTextView.text.toString() == "$dayOfMonth") return this
        // Children are searched depth first, in order, and the first match wins.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).dayCell(dayOfMonth)?.let { return it }
        return null
    }

    private fun DateTimePickerActivity.done() =
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.dateTimeRangePickerDoneItem, 0)

    @Test
    fun aPickedDayIsPostedAtTheDefaultTimeOfDay() {
        val now = DateTime.now(DateTimeZone.forTimeZone(zone))
        val default = now.minusDays(2).withTime(9, 30, 0, 0)
        val picker = open(default.millis)
        assertEquals(DateTimeFormat.mediumDate().print(default), picker.findViewById<TextView>(R.id.selected_date_text).text)

        // The user picks yesterday: it keeps the default's 9:30 and is posted on Done.
        val yesterday = now.minusDays(1)
        picker.window.decorView.dayCell(yesterday.dayOfMonth)!!.performClick()
        settle(3)
        picker.done()
        settle(3)

        assertEquals(DateTimePickerEventBus.DATE_SELECTED, posted.single().message)
        // The expected millis come from withTime on yesterday in the picker's zone; single() also
        // fails if Done posted more than once.
        assertEquals(yesterday.withTime(9, 30, 0, 0).millis, posted.single().`object`)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun withoutADefaultNoDateIsShownOrPosted() {
        // No default time: the picker opens on no day (not on 1 Jan 1970, outside the range).
        val picker = open(null)
        assertEquals(View.GONE, picker.findViewById<TextView>(R.id.selected_date_text).visibility)
        picker.done()
        settle(3)
        assertTrue(posted.isEmpty())
        // With nothing picked, Done neither posts nor finishes, so the screen stays open.
        assertFalse(picker.isFinishing)

        // A day picked and then cleared leaves no date either.
        picker.viewModel.updateSelectedDates(listOf(DateTime.now().minusDays(1).toDate()))
        picker.viewModel.updateSelectedDates(emptyList())
        assertEquals(View.GONE, picker.findViewById<TextView>(R.id.selected_date_text).visibility)
        picker.done()
        settle(3)
        assertTrue(posted.isEmpty())
    }
}
