package testsupport

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stub.StubServer

/** The stub backend for one test, with the app pointed at it. */
class StubRule : ExternalResource() {
    lateinit var stub: StubServer

    override fun before() {
        stub = StubServer.startForApp()
    }

    override fun after() = stub.stop()
}

/** Lets the stub answer, and the main looper run what the answers posted. */
fun settle(rounds: Int = 30) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(30)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first view under this one showing exactly this text. */
fun View.findText(text: String): TextView? {
    if (this is TextView && this.text.toString() == text) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
    }
    return null
}
