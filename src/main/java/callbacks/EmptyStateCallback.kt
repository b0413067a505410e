/*
 * Callback pair: one receives the adapter when the state loads, the other the fragment on error.
 */
package callbacks

import cardfragment.CardListFragment
import campaign.CampaignAdapter

/**
 * Empty State Callback Interface.
 */
interface EmptyStateCallback {
    fun onStateLoaded(campaignAdapter: CampaignAdapter)
    fun onError(cardListFragment: CardListFragment)
}
