package taltazo.emptystate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cardfragment.CardListFragment
import com.yamme1.R

/**
 * The landing's toll-tag tab: hosts the card list, and keeps the state of the cards that decides
 * whether the landing offers its add/buy button.
 */
class CardsFragment : Fragment() {

    /** -1 until a state is set. */
    private var cardsState: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.cards_container, CardListFragment.newInstance())
                .commit()
        }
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
