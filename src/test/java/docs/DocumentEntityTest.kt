package docs

import app.document.viewmodel.AddDriverViewModel
import app.document.viewmodel.AddUserViewModel
import app.document.viewmodel.DocumentSearchViewModel
import com.ixlevio.documents.models.AddDriverRequest
import com.ixlevio.documents.models.AddUserRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.StubRule
import testsupport.settle

/** The entity a document belongs to: found among the entities of its type, or added. */
@RunWith(RobolectricTestRunner::class)
class DocumentEntityTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun aDriverIsFoundOrAddedAndThenListed() {
        signIn(stubRule.stub)
        val search = DocumentSearchViewModel()
        assertEquals(listOf("Ravi Kumar", "Anil Singh"), search.searchDocuments("drivers").await()!!.data!!.map { it.valuePoint1 })

        val add = AddDriverViewModel()
        assert(add.validateInputs("Meena Devi", "+91", "9812345699"))
        val added = add.searchDocuments("driver", AddDriverRequest("Meena Devi", "+91", "9812345699")).await()!!.data!!
        assertEquals("Meena Devi", added.valuePoint1)
        assertEquals(3, search.searchDocuments("drivers").await()!!.data!!.size)
    }

    @Test
    fun anEntityThatCannotBeAddedReportsWhy() {
        signIn(stubRule.stub)
        val add = AddUserViewModel()
        // The form stops a missing name with a toast, before any request.
        assertFalse(add.validateInputs(" ", "a@b.example", "IN", "9812345698", "x", "x"))
        settle()
        assertEquals("Enter the name", ShadowToast.getTextOfLatestToast())
        assertFalse(add.validateInputs("Asha", "not-an-email", "IN", "9812345698", "x", "x"))
        // The backend refuses a second entity of the same name; the error comes back, no data.
        val refused = add.searchDocuments("user", AddUserRequest("Asha Rao", "a@b.example", "+91", "98", "x", "x")).await()!!
        assertNull(refused.data)
        assertEquals(true, refused.error != null)
    }
}
