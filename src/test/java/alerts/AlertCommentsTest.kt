/*
 * Exercises the alert detail sheet's view model against the stub for alert 9001: its first
 * comments page, a posted comment, a refused comment and the event video. Results come out through
 * LiveData observed with observeForever, which delivers values without any lifecycle owner. Each
 * call is followed by settle so the stub's reply has landed before the captured values are read.
 */
package alerts

import com.ixlevio.alertsAndSubscriptions.model.AlertDetailCommentsModel
import com.ixlevio.common.base.PaginatedResponseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import viewmodel.AlertDetailBottomSheetViewModel

/** The alert detail sheet's view model: an alert's comments read and posted, its event video. */
@RunWith(RobolectricTestRunner::class)
class AlertCommentsTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    /**
     * Every test signs in first, so each request carries the "tok-alerts" session that the stub
     * maps to user 101.
     */
    @Before
    fun start() = signIn(stub)

    /**
     * The identity has to be set before any load or post, since it names the alert those requests
     * are about.
     */
    private fun sheetModel() = AlertDetailBottomSheetViewModel().apply { setAlertIdentity(9001, "overspeed") }

    @Test
    fun commentsAreReadAndPosted() {
        val model = sheetModel()
        var page: PaginatedResponseModel<AlertDetailCommentsModel>? = null
        // The observer is attached before the load, so the first page's emission is captured.
        model.comments.observeForever { page = it }
        model.loadFirstPage()
        settle()
        assertEquals(true, page!!.isFirstCall)
        assertEquals(listOf("Driver called"), page!!.responseList.map { it.comment })

        var added: Boolean? = null
        model.addCommentResult.observeForever { added = it }
        model.addComment("Speed limit explained to the driver")
        settle()
        assertEquals(true, added)
        // The stored comment carries the signed-in user's name, and the alert's comment_count goes
        // from the one seeded comment to 2.
        val stored = alertsState(stub, "comments").last().asJsonObject
        assertEquals("Speed limit explained to the driver", stored.get("comment").asString)
        assertEquals("Asha Rao", stored.get("user_name").asString)
        assertEquals(2, alertsState(stub, "alerts")[0].asJsonObject.get("comment_count").asInt)
    }

    @Test
    fun aRefusedCommentGivesFalse() {
        val model = sheetModel()
        var added: Boolean? = null
        model.addCommentResult.observeForever { added = it }
        // A 251-character comment is refused, and the comments list keeps its single seeded entry.
        model.addComment("x".repeat(251))
        settle()
        assertEquals(false, added)
        assertEquals(1, alertsState(stub, "comments").size())
    }

    @Test
    fun theEventVideoIsFetched() {
        val model = AlertDetailBottomSheetViewModel()
        // Here the alert id is passed as a string, and no identity is set on the model first.
        model.fetchEvvaLix("9001", "overspeed")
        val video = model.video.await()!!
        assertEquals("uploaded", video.videoStatus)
        assertEquals("https://video.example/9001.mp4", video.videoDetail!!.videoUrl)
        // The stub records each request as "METHOD path", which makes the call itself checkable.
        assertTrue(stub.requests.contains("GET /alerts/event_video"))
    }
}
