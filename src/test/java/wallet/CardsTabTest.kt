package wallet

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.yamme1.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import taltazo.emptystate.CardsFragment
import testsupport.StubRule
import testsupport.findText
import toll.signInToTolls
import vehicles.waitUntil

/** The landing's cards tab lists the user's toll tags from the server. */
@RunWith(RobolectricTestRunner::class)
class CardsTabTest {
    @get:Rule
    val backend = StubRule()

    @Test
    fun cardsTabListsTheUsersTags() {
        signInToTolls(backend.stub)
        TaltaZoDataManager.getInstance().destroyManager()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CardsFragment.newInstance()).commitNow()

        val root = activity.window.decorView
        // The list laid out tall enough for all the cards (sorted, this tag comes last).
        waitUntil {
            root.findViewById<RecyclerView>(R.id.cards_recycler)?.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 4000)
            }
            root.findText("KA01AB1234") != null
        }
    }
}
