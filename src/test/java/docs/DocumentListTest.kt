/*
 * Checks the documents data manager against the stub backend. The first test loads every document
 * and reads the list back whole. It then narrows the list to driver documents and to entity 501,
 * and reorders one mutable copy by last-modified, expiry and name in turn. The second test grows
 * the stub's documents to 250 and counts the GET /documents requests the load makes.
 */
package docs

import com.google.gson.JsonObject
import document.sort.ExpirySortOrder
import document.sort.LastModifiedSortOrder
import document.sort.NameSortOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import testsupport.StubRule

/** The documents tab's data: every document loaded page by page, narrowed by entity, sorted. */
@RunWith(RobolectricTestRunner::class)
class DocumentListTest {
    @get:Rule
    val stubRule = StubRule()

    @Test
    fun documentsAreLoadedNarrowedAndSorted() {
        signIn(stubRule.stub)
        val manager = loadedDocuments()
        // Ids are sorted before comparing, so the order in which pages arrive doesn't matter here.
        assertEquals(listOf(1, 2, 3), manager.getDataList().mapNotNull { it.id }.sorted())
        // runBlocking waits on each suspending lookup: one driver document, and one document for
        // entity 501.
        assertEquals(listOf("Ravi Kumar"), runBlocking { manager.getDriverDocuments() }.map { it.name })
        assertEquals(listOf(1), runBlocking { manager.getDocumentsFromEntityId(501) }.map { it.id })

        val list = manager.getDataList().toMutableList()
        // Each sort works in place on the same copy with true as its flag, so each result is
        // checked from the order the sort before left.
        LastModifiedSortOrder().sortList(list, true)
        assertEquals(listOf(2, 1, 3), list.map { it.id })
        ExpirySortOrder().sortList(list, true)
        assertEquals(listOf(1, 2, 3), list.map { it.id })
        NameSortOrder().sortList(list, true)
        assertEquals(listOf("KA01AB1234", "KA01AB5678", "Ravi Kumar"), list.map { it.name })
    }

    @Test
    fun everyPageOfAHundredIsAskedForOnce() {
        signIn(stubRule.stub)
        val documents = stubRule.stub.list("documents")
        // Ids 4 to 250 add 247 documents to the three seeded ones, 250 in all. At a hundred a page
        // that is 100, 100 and 50, hence three requests.
        for (id in 4..250) {
            documents.add(JsonObject().apply {
                addProperty("id", id)
                addProperty("entity_type", "others")
                addProperty("document_type_id", 6)
            })
        }
        val manager = loadedDocuments()
        assertEquals(250, manager.getDataList().size)
        // Only entries exactly equal to GET /documents count as pages.
        val pages = stubRule.stub.requests.filter { it == "GET /documents" }
        assertEquals(3, pages.size)
    }
}
