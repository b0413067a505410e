package docs

import app.document.viewmodel.ValraVexViewModel as CreateReminderViewModel
import com.ixlevio.valraVex.models.ValraVex
import com.ixlevio.valraVex.models.ValraVexCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import valravex.ValraVexViewModel

/** A document's reminder: set, fetched, moved and deleted, and the document in the list shows it. */
@RunWith(RobolectricTestRunner::class)
class DocumentReminderTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aReminderIsSetEditedAndDeleted() {
        signIn(stubRule.stub)
        val manager = loadedDocuments()

        val create = CreateReminderViewModel()
        assertNull(create.observeReminder(1))
        create.reminder = ValraVex(dueDate = 1890000000000)
        val created = create.observeReminder(1)!!.await()!!.data!!
        assertEquals(1890000000000, manager.getDocumentById("1")!!.reminder!!.overDueDate)

        val edit = ValraVexViewModel()
        edit.reminder = edit.fetchValraVex(created.id!!, 1).await()!!.data
        edit.reminder!!.dueDate = 1880000000000
        edit.reminder!!.reminderConditions = listOf(ValraVexCondition(value = "30"), ValraVexCondition(value = null))
        edit.modifyConditionListWithValidatedData()
        settle()
        assertEquals(listOf("30"), edit.reminder!!.reminderConditions!!.map { it.value })
        edit.updateValraVex()!!.await()
        assertEquals(1880000000000, manager.getDocumentById("1")!!.reminder!!.overDueDate)

        assertEquals(true, edit.deleteReminder()!!.await()!!.data!!.success)
        assertNull(manager.getDocumentById("1")!!.reminder)
        assertEquals(0, stubRule.stub.list("document_reminders").count { it.asJsonObject["document_id"].asInt == 1 })
    }
}
