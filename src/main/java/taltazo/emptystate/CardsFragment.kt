package taltazo.emptystate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cardfragment.CardListFragment
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.yamme1.R
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The landing's toll-tag tab: hosts the card list (or, with no tags, the empty state), and keeps the state of the cards that decides
 * whether the landing offers its add/buy button.
 */
class CardsFragment : Fragment() {

    /** -1 until a state is set. */
    private var cardsState: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        // Nothing before this tab loads the tags; the page follows once the manager reports them.
        TaltaZoDataManager.getInstance().softInit()
        showPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

    /** The tags are loaded: the page follows whether the account has any. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaltazoManagerEvent(event: TaltazoManagerNotifier) {
        if (event.message == "notify_fastags_initialised" || event.message == "notify_taltazo_batch_updated_success") showPage()
    }

    /**
     * An account with no toll tag (once loaded, only the placeholders the manager adds for its
     * vehicles, ids "taltazo_...") sees the empty state; otherwise the card list.
     */
    private fun showPage() {
        val manager = TaltaZoDataManager.getInstance()
        val noTags = manager.isInitialised && manager.getDataList().all { it?.id?.startsWith("taltazo_") == true }
        val shown = childFragmentManager.findFragmentById(R.id.cards_container)
        if (shown != null && (shown is MimeNoFragment) == noTags) return
        childFragmentManager.beginTransaction()
            .replace(R.id.cards_container, if (noTags) MimeNoFragment.newInstance() else CardListFragment.newInstance())
            .commit()
    }

    fun getCardsState(): Int = cardsState

    fun setCardsState(state: Int) {
        cardsState = state
    }

    /** The card list has no map button: the callback hears false. */
    fun setMapFabCallback(callback: (Boolean) -> Unit) {
        callback(false)
    }

    /** The card list starts unscrolled: the callback hears false. */
    fun setFabScrollCallback(callback: (Boolean) -> Unit) {
        callback(false)
    }

    fun getTaltazoListFragment(): CardListFragment? =
        childFragmentManager.findFragmentById(R.id.cards_container) as? CardListFragment

    companion object {
        fun newInstance(): CardsFragment = CardsFragment()
    }
}
