/*
 * Opens DateTimeRangePickerActivity from the intent that newIntent builds, with a window from
 * twenty days ago to now in Asia/Kolkata, and checks the result Intent set on Done. dayCell finds
 * a selectable current-month cell by day number, and done fires the toolbar's Done action. The
 * result carries the start and end millis and the zone id under the view model's keys.
 */
package widgets

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.datetimepicker.DateTimeRangePickerActivity
import com.ixlevio.datetimepicker.DateTimeRangePickerViewModel
import com.squareup.timessquare.CalendarCellView
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.settle

/** The date-range picker as a screen opens it: newIntent, then the range returned as the result. */
@RunWith(RobolectricTestRunner::class)
class RangePickerTest {
    private val zone = TimeZone.getTimeZone("Asia/Kolkata")
    /**
     * now is taken once per test instance, so the window passed to newIntent and the days tapped
     * share one reference time.
     */
    private val now = DateTime.now(DateTimeZone.forTimeZone(zone))

    private fun open(start: Long?, end: Long?, maxDays: Int): DateTimeRangePickerActivity {
        val intent = DateTimeRangePickerActivity.newIntent(
            RuntimeEnvironment.getApplication(), zone, start, end,
            now.minusDays(20).millis, now.millis, maxDays, true
        )
        return Robolectric.buildActivity(DateTimeRangePickerActivity::class.java, intent).setup().get().also { settle(3) }
    }

    private fun View.dayCell(day: DateTime): CalendarCellView? {
        if (this is CalendarCellView && isCurrentMonth && isSelectable && dayOfMonthTextView.text.toString() == "${day.dayOfMonth}") return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).dayCell(day)?.let { return it }
        return null
    }

    private fun Activity.done() =
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.dateTimeRangePickerDoneItem, 0)

    @Test
    fun theDefaultRangeIsShownAndReturned() {
        val start = now.minusDays(3).withTime(8, 0, 0, 0)
        val end = now.minusDays(1).withTime(18, 0, 0, 0)
        val picker = open(start.millis, end.millis, 30)
        // With a default range given, the start-time view has text before anything is tapped.
        assertTrue(picker.findViewById<TextView>(R.id.start_time_view).text.isNotEmpty())

        picker.done()
        settle(3)
        // The expected start and end are the exact millis passed in, 8:00 and 18:00 included, so
        // Done returns the default range unchanged.
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(start.millis, result.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, 0))
        assertEquals(end.millis, result.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, 0))
        assertEquals(zone.id, result.getStringExtra(DateTimeRangePickerViewModel.KEY_TIME_ZONE))
    }

    @Test
    fun aRangeLongerThanTheLimitFallsBackToItsFirstDay() {
        val picker = open(null, null, 3)
        // Nothing picked: Done keeps the screen open, and a time can't be set yet.
        picker.done()
        // Tapping the start time with no range picked also leaves the screen open; isFinishing is
        // checked only after both actions.
        picker.findViewById<View>(R.id.start_time_view).performClick()
        settle(3)
        assertFalse(picker.isFinishing)

        // Ten days where three are allowed: a toast, and only the first day stays picked.
        val first = now.minusDays(12)
        picker.window.decorView.dayCell(first)!!.performClick()
        picker.window.decorView.dayCell(now.minusDays(2))!!.performClick()
        settle(3)
        // The toast is checked only for containing the limit, 3.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3"))
        picker.done()
        settle(3)
        val result = shadowOf(picker).resultIntent
        // The result millis are put back into the picker's zone, so toLocalDate gives the calendar
        // day the picker showed.
        val startDay = DateTime(result.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, 0), DateTimeZone.forTimeZone(zone))
        val endDay = DateTime(result.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, 0), DateTimeZone.forTimeZone(zone))
        // Start and end both fall on the first tapped day; only the date is compared, not the time
        // of day.
        assertEquals(first.toLocalDate(), startDay.toLocalDate())
        assertEquals(first.toLocalDate(), endDay.toLocalDate())
    }
}
