/*
 * Exercises the three-step add and edit flow for maintenance schedules against the stub backend's
 * maintenance state. loadVehiclesAndTasks signs in and fills the vehicle and service-task data
 * managers first, because the pickers read from them. newFromList and editFromDetails reach
 * AddServiceScheduleNavigationActivity the way the app does: from the list's Continue button, or
 * from Edit in a schedule's menu. Each test then walks the service, schedule and recipients steps,
 * calling settle(60) after every click that may load data or change step, and reads back what the
 * stub saved.
 */
package maint

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import app.maintenance.repository.MaintenanceReminderDataManager
import com.google.gson.JsonParser
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity
import com.ixlevio.maintenanceReminders.activities.ServiceScheduleNavigationActivity
import com.yamme1.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.findText
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicles.waitUntil

/** The add/edit schedule steps (service, schedule, recipients), opened as the schedules' screens open them. */
@RunWith(RobolectricTestRunner::class)
class AddServiceScheduleTest {
    @get:Rule
    val stubRule = StubRule()

    /**
     * Reads the stub's schedule array on every call, so the result reflects saves made since the
     * previous call.
     */
    private fun schedules() = stubRule.stub.state.getAsJsonObject("maintenance").getAsJsonArray("schedules").map { it.asJsonObject }

    /** The vehicles and service tasks loaded, as the landing screen and the maintenance tab load them. */
    private fun loadVehiclesAndTasks() {
        signIn(stubRule.stub)
        val vehicles = VehicleFragmentDataManager.getInstance()
        vehicles.softInit()
        // softInit may return before loading finishes, so the test polls isInitialised before
        // going on.
        waitUntil { vehicles.isInitialised() }
        // runBlocking waits for the suspending task fetch to finish, and the empty callback
        // ignores what it reports.
        runBlocking { MaintenanceReminderDataManager.getInstance().fetchServiceTasks {} }
        settle()
    }

    private fun AddServiceScheduleNavigationActivity.view(id: Int) = findViewById<View>(id)

    /** The schedule list, as the dashboard's service records open it. */
    private fun scheduleList(): ServiceScheduleNavigationActivity {
        val list = Robolectric.buildActivity(ServiceScheduleNavigationActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ServiceScheduleNavigationActivity::class.java)
                .putExtra("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_LIST")).setup().get()
        settle(60)
        return list
    }

    /** The steps of a new schedule, as the list's Continue opens them. */
    private fun newFromList(): ActivityController<AddServiceScheduleNavigationActivity> {
        val list = scheduleList()
        list.findViewById<View>(R.id.continue_button).performClick()
        val steps = Robolectric.buildActivity(AddServiceScheduleNavigationActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        settle(60)
        return steps
    }

    /** The steps as "Edit" in the menu of a schedule's details opens them. */
    private fun editFromDetails(title: String): ActivityController<AddServiceScheduleNavigationActivity> {
        val schedules = scheduleList()
        // The title text sits inside the clickable row, so the click is sent to its parent view.
        schedules.findViewById<View>(R.id.service_schedule_rv).findText(title)!!.let { (it.parent as View).performClick() }
        settle(60)
        val host = schedules.supportFragmentManager.findFragmentById(R.id.nav_host_service_fragment) as NavHostFragment
        // The three-dots item goes to the current navigation fragment, which shows its menu as a
        // popup; position 0 of that popup is Edit.
        host.childFragmentManager.primaryNavigationFragment!!.onOptionsItemSelected(RoboMenuItem(R.id.action_three_dots))
        val menu = shadowOf(schedules.application).latestPopupWindow.contentView as ListView
        menu.performItemClick(menu, 0, 0)
        val steps = Robolectric.buildActivity(AddServiceScheduleNavigationActivity::class.java, shadowOf(schedules).nextStartedActivity).setup()
        settle(60)
        return steps
    }

    @Test
    fun aNewScheduleIsSavedThroughTheThreeSteps() {
        loadVehiclesAndTasks()
        val steps = newFromList()
        val activity = steps.get()

        // Step 1: a title, a vehicle and a task, each picker handing its pick back.
        activity.findViewById<EditText>(R.id.et_service_title).apply {
            // Focus is set and cleared around setText so the field goes through the same focus
            // change a user's typing would.
            requestFocus()
            setText("Oil check")
            clearFocus()
        }
        activity.view(R.id.select_vehicle_container).performClick()
        settle(60)
        activity.window.decorView.findText("KA01AB1234")!!.performClick()
        settle(60)
        activity.view(R.id.select_tasks_btn).performClick()
        settle(60)
        activity.window.decorView.findText("Oil change")!!.performClick()
        // After the task is ticked, this button confirms the selection and returns it to step 1.
        activity.view(R.id.maintenance_add_all_service_task_bn).performClick()
        settle(60)
        activity.view(R.id.continue_btn).performClick()
        settle(60)

        // Step 2: recurring, every 3 days.
        val byTime = activity.view(R.id.layout_recurring_schedule).findViewById<View>(R.id.condition_by_time)
        byTime.findViewById<SwitchCompat>(R.id.condition_switch).isChecked = true
        byTime.findViewById<View>(R.id.layout_condition).findViewById<EditText>(R.id.et_condition).setText("3")
        activity.view(R.id.continue_btn).performClick()
        settle(60)

        // Step 3: an e-mail recipient, then save.
        val rows = activity.findViewById<LinearLayout>(R.id.recipients_container)
        rows.getChildAt(0).findViewById<EditText>(R.id.recipient_value_et).setText("fleet@example.com")
        activity.view(R.id.recipients_save_btn).performClick()
        settle(60)

        // The new schedule is the last entry in the stub's array.
        val saved = schedules().last()
        assertEquals("Oil check", saved.get("title").asString)
        // The vehicle and task picked in step 1 arrive as the stub's ids 501 and 1.
        assertEquals(501L, saved.get("truck_id").asLong)
        assertEquals(listOf(1), saved.getAsJsonArray("task_ids").map { it.asInt })
        assertTrue(saved.get("recurring").asBoolean)
        val condition = saved.getAsJsonArray("conditions")[0].asJsonObject.getAsJsonArray("values")[0].asJsonObject
        // The saved time condition reads kind 1, value 3 and unit 1, matching the every-3-days
        // entry from step 2.
        assertEquals(listOf(1, 3, 1), listOf(condition.get("kind").asInt, condition.get("value").asInt, condition.get("unit").asInt))
        val recipient = saved.getAsJsonArray("notifications")[0].asJsonObject
        assertEquals("email" to "fleet@example.com", recipient.get("channel").asString to recipient.get("value").asString)

        // The success sheet's button closes the steps.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_primary).performClick()
        settle(60)
        assertTrue(activity.isFinishing)
        steps.destroy()
    }

    @Test
    fun aVehicleAddedFromTheVehiclePickerGoesOnToTheServiceStep() {
        loadVehiclesAndTasks()
        val activity = newFromList().get()

        activity.view(R.id.select_vehicle_container).performClick()
        settle(60)
        // The query is set without submitting it, and the add-new path below then enters the same
        // number.
        activity.findViewById<SearchView>(R.id.maintenance_search_et2).setQuery("KA09ZZ0003", false)
        settle(60)
        activity.view(R.id.add_new_btn).performClick()
        settle(60)
        activity.findViewById<EditText>(R.id.et_vehicle_number).setText("KA09ZZ0003")
        activity.view(R.id.add_entity_button).performClick()
        settle(60)

        // Vehicles added from the picker are stored as document entities, with the number in
        // value_point_1.
        val vehicles = stubRule.stub.state.getAsJsonObject("document_entities").getAsJsonArray("vehicle")
        assertEquals("KA09ZZ0003", vehicles.last().asJsonObject["value_point_1"].asString)
        // The task button being shown proves the picker returned to the service step with the new
        // vehicle.
        assertTrue(activity.view(R.id.select_tasks_btn).isShown)
    }

    @Test
    fun anEditedScheduleShowsItsConditionsAndIsSaved() {
        loadVehiclesAndTasks()
        val steps = editFromDetails("Engine service")
        val activity = steps.get()
        assertEquals("Engine service", activity.findViewById<EditText>(R.id.et_service_title).text.toString())
        activity.view(R.id.continue_btn).performClick()
        settle(60)

        // Step 2 shows the saved conditions (every 3 months, every 5000 km); every 2 months now.
        val group = activity.view(R.id.layout_recurring_schedule)
        val time = group.findViewById<View>(R.id.condition_by_time).findViewById<View>(R.id.layout_condition).findViewById<EditText>(R.id.et_condition)
        assertTrue(time.isShown)
        // 3 and 5000 are the stub's saved values for this schedule: every 3 months and every 5000
        // km.
        assertEquals("3", time.text.toString())
        assertEquals("5000", group.findViewById<View>(R.id.condition_by_mileage).findViewById<View>(R.id.layout_condition).findViewById<EditText>(R.id.et_condition).text.toString())
        time.setText("2")
        // Continue stays enabled after the edit, so the changed value passes the step's checks.
        assertTrue(activity.view(R.id.continue_btn).isEnabled)
        activity.view(R.id.continue_btn).performClick()
        settle(60)
        activity.view(R.id.recipients_save_btn).performClick()
        settle(60)

        val saved = schedules().first { it.get("id").asInt == 1 }
        assertEquals("Engine service", saved.get("title").asString)
        val values = saved.getAsJsonArray("conditions")[0].asJsonObject.getAsJsonArray("values").map { it.asJsonObject }
        // Kind 1, the time condition, now holds value 2 in unit 3, while kind 2, the mileage
        // condition, keeps 5000.
        assertEquals(listOf(2, 3), values.first { it.get("kind").asInt == 1 }.let { listOf(it.get("value").asInt, it.get("unit").asInt) })
        assertEquals(5000, values.first { it.get("kind").asInt == 2 }.get("value").asInt)
        steps.destroy()
    }

    @Test
    fun aDateRemovedFromAnEditedCustomScheduleIsDeletedAndTheOtherKept() {
        // Tyre care falls due on two upcoming dates.
        val conditions = schedules().first { it.get("id").asInt == 2 }.getAsJsonArray("conditions")
        // Schedule 2 is changed in the stub before loading so that its details show two
        // custom-date rows; the added row's value is the one expected to survive.
        conditions[0].asJsonObject.addProperty("status", 1)
        conditions.add(JsonParser.parseString("""{"status": 1, "group": 2, "values": [{"kind": 1, "value": 1900000000000}]}"""))
        loadVehiclesAndTasks()
        val steps = editFromDetails("Tyre care")
        val activity = steps.get()
        activity.view(R.id.continue_btn).performClick()
        settle(60)

        // The first date is removed; the second is saved.
        val rows = activity.view(R.id.layout_custom_schedule).findViewById<LinearLayout>(R.id.conditionLl)
        assertEquals(2, rows.childCount)
        rows.getChildAt(0).findViewById<View>(R.id.remove_condition_fl).performClick()
        activity.view(R.id.continue_btn).performClick()
        settle(60)
        activity.view(R.id.recipients_save_btn).performClick()
        settle(60)

        // Values from all condition groups are flattened, and any with _destroy true count as
        // removed, so only the second date may remain.
        val saved = schedules().first { it.get("id").asInt == 2 }.getAsJsonArray("conditions").flatMap { it.asJsonObject.getAsJsonArray("values") }
        val kept = saved.map { it.asJsonObject }.filter { it.get("_destroy")?.asBoolean != true }
        assertEquals(listOf(1900000000000L), kept.map { it.get("value").asLong })
        steps.destroy()
    }

    @Test
    fun anEditedScheduleIsDeletedAndAFailedDeleteSaysWhy() {
        loadVehiclesAndTasks()
        val steps = editFromDetails("Tyre care")
        val activity = steps.get()
        assertEquals("Tyre care", activity.findViewById<EditText>(R.id.et_service_title).text.toString())

        fun delete() {
            // Triggers the delete menu action and confirms the alert with its positive button.
            activity.onOptionsItemSelected(RoboMenuItem(R.id.delete))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            settle(60)
        }

        // Gone from the backend already: the screen stays and says so.
        val gone = schedules().first { it.get("id").asInt == 2 }
        // Removing the schedule from the stub first makes the delete fail, so the error path is
        // checked before the success path.
        stubRule.stub.state.getAsJsonObject("maintenance").getAsJsonArray("schedules").remove(gone)
        delete()
        assertFalse(activity.isFinishing)
        assertEquals("No such schedule", ShadowToast.getTextOfLatestToast())

        // Putting the schedule back lets the same screen retry the delete and succeed.
        stubRule.stub.state.getAsJsonObject("maintenance").getAsJsonArray("schedules").add(gone)
        delete()
        assertEquals(listOf(1), schedules().map { it.get("id").asInt })
        // After a successful delete, the activity must set result code 100 before it finishes.
        assertEquals(100, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        steps.destroy()
    }
}
