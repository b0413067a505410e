package docs

import app.document.viewmodel.DocumentListViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule

/** One template's documents of an entity, from their first page; a row tapped asks to show its document. */
@RunWith(RobolectricTestRunner::class)
class TemplateDocumentListTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun theFirstPageIsLoadedAndARowOpensItsDocument() {
        signIn(stubRule.stub)
        val list = DocumentListViewModel()
        list.setEntityType("vehicle")
        list.setEntityId("501")
        list.setEntityName("1")
        list.templates.observeForever { list.appendReports(it) }
        list.loadFirstPage()
        val page = list.templates.await()!!
        assertEquals(listOf(1 to "KA01AB1234"), page.map { it.id to it.name })
        assertEquals(false, list.hasMorePages())

        val row = list.dataSource.onCreateViewHolder(android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), 0)
        list.dataSource.onBindViewHolder(row, 0)
        row.itemView.performClick()
        assertEquals("show_document" to 1, list.actionEvent.value)
    }
}
