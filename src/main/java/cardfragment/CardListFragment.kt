/*
 * Shows a list of taltazo cards with filter tabs, a search box, a campaign panel above the list, a
 * banner inside the card adapter and a wallet balance card. onViewCreated sets things up in a
 * fixed order: it registers on the event bus, injects dependencies, builds the tab bar, observes
 * the banner and campaign data, creates the selection controller (which loads filter tabs on IO),
 * and then attaches search. Banner updates pass through the view model into the campaign panel and
 * the adapter banner. A filter tab selection re-sorts the list, stores a count in the view model,
 * and that count together with the banner decides the empty placeholder. The FAB is hidden while a
 * campaign is shown and shown when the panel is cleared, through EventBus posts.
 */
package cardfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import adapter.CampaignAdapter
import base.TabReselectListener
import campaign.CampaignFragment
import taltazo.TaltaZoSelectionController
import cta.CtaListener
import app.binding.CardListBinding
import app.di.AppComponentHolder
import fab.FabEvent
import extensions.getCloseButton
import extensions.searchTextView
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import featuretoggle.FeatureToggleFlags
import app.imageviewer.KycErrorEvent
import app.imageviewer.KycStatus
import navigation.ActivityNavigator
import util.FeatureFlags
import landing.taltazo.cards.CardUiProvider
import app.data.Resource
import tabs.CustomTabsBar
import app.wallet.WalletListener
import com.ixlevio.common.eventbus.SearchEventHandler
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.landing.dashboard.model.InAppNotifResponse as Campaign
import com.ixlevio.taltazo.model.TaltazoBannerCampaignModel
import com.ixlevio.landing.cardfragment.viewModels.CardListFragmentViewModel
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.landing.dashboard.wallet.YesWalletCardController
import com.yamme1.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Receives CTA clicks, wallet changes and filter tab selections from its collaborators.
 * cardListBinding is assigned in onCreateView, so every method that touches views must run after
 * that.
 */
class CardListFragment : TabReselectListener(), CtaListener, WalletListener,
    CampaignFragment.Listener {
    /******************************** Vars ********************************/
    lateinit
    /**
     * Nothing in this class assigns it, yet onCtaClicked reads it, so it must be set before any
     * CTA click or the lateinit access throws.
     */
    var activityNavigator: ActivityNavigator
    private lateinit var cardListBinding: CardListBinding

    /**
     * Set only by onWalletChanged, and ANDed in setActionsVisible so the balance card follows both
     * the wallet checks and the action visibility.
     */
    private var balanceCardVisible: Boolean = false

    private var searchView: SearchView? = null

    /**
     * The child fragment currently in the campaign container, replaced by showCampaign when
     * missing or when the container is hidden.
     */
    private var campaignFragment: CampaignFragment? = null

    private var walletCardController: YesWalletCardController? = null

    private var filterController: CustomTabsBar? = null

    private var cardsController: TaltaZoSelectionController? = null

    /**
     * Created on the first non-empty filter list; later loads reuse it through updateList.
     */
    private var campaignAdapter: CampaignAdapter? = null

    private val viewModel: CardListFragmentViewModel by viewModels()

    private val campaignContainer get() = cardListBinding.taltazoCampaignContainer

    /**
     * Holds -1 until onFilterTabSelected first runs.
     */
    private var selectedTab: Int = -1


    /**
     * Returns null before initViews has built the tab bar.
     */
    fun getFilterSelection(): Int? {
        return filterController?.getSelectedTab()
    }

    /******************************** Init ********************************/

    private fun observeTaltazoBanner() {
        val data = viewModel.fetchTaltazoBannerCampaignData()
        // Binding the observer to the view lifecycle stops delivery once the view is destroyed.
        val owner = viewLifecycleOwner
        // Observe only once, the event bus may ask for the data again
        if (!data.hasObservers()) {
            data.observe(owner) { onBannerChanged(it) }
        }
    }

    private fun onBannerChanged(resource: Resource<TaltazoBannerCampaignModel>) {
        // A resource without data is ignored entirely, so the previous KYC status, campaign and
        // banner stay in place.
        val bannerCampaignData = resource.data ?: return
        viewModel.setKycStatus(bannerCampaignData.kyc_status)
        applyCampaign(bannerCampaignData.campaign)
        // KYC status and campaign are applied on every update; the banner is applied only while
        // the taltazo toggle is not disabled.
        if (!FeatureToggleFlags.isTaltazoDisabled()) {
            applyBanner(bannerCampaignData.banner)
        }
    }

    private fun applyCampaign(campaign: Campaign?) {
        // Stored first so that refreshCampaign reads the new value from the view model.
        viewModel.setTaltazoCampaignData(campaign)
        refreshCampaign()
    }

    private fun applyBanner(banner: TaltazoBannerCampaignModel.Banner?) {
        viewModel.setTaltazoBannerData(banner)
        // Closing the banner clears the stored banner and re-checks the empty state, so the
        // placeholder appears if the selected filter count is also zero or less.
        cardsController?.setCloseCallback {
            viewModel.setTaltazoBannerData(null)
            updateEmptyState()
        }
        // A null banner leaves the placeholder as it is; a non-null banner always hides it because
        // the list then has content.
        if (banner != null) hidePlaceholder()
        cardsController?.getAdapter()?.setBanner(banner)
    }

    private fun clearCampaignContainer() {
        campaignContainer.removeAllViews()
        campaignContainer.hide()
        // Mirrors showCampaign: a cleared panel shows the FAB, a shown campaign hides it.
        postFabEvent(true)
    }

    private fun hidePlaceholder() {
        cardListBinding.placeholder.hide()
    }

    private fun showCampaign(campaignData: Campaign) {
        // Rebuilds when there is no fragment or the container is hidden, for example after
        // clearCampaignContainer or a KYC success event. The old fragment is removed in the same
        // transaction, so one child occupies the container; otherwise the existing fragment is
        // updated only when its campaign differs by equality.
        if (campaignFragment == null || campaignContainer.visibility != View.VISIBLE) {
            campaignContainer.removeAllViews()
            val transaction = childFragmentManager.beginTransaction()
            campaignFragment?.let { transaction.remove(it) }
            val fragment: CampaignFragment = CampaignFragment.newInstance(campaignData)
            transaction.add(R.id.taltazo_campaign_container, fragment)
            campaignFragment = fragment
            transaction.commit()
            campaignContainer.show()
        } else if (campaignFragment?.getCampaign() != campaignData) {
            campaignFragment?.setCampaign(campaignData)
        }
        postFabEvent(false)
    }

    private fun loadCardFilters() {
        // Waits until STARTED, builds the tab items on the IO dispatcher and resumes on the main
        // thread for the view changes.
        lifecycleScope.launchWhenStarted {
            val list: ArrayList<ActionableTab> = async(Dispatchers.IO) {
                CardUiProvider.getFilterUiItems(requireContext())
            }.await()
            // First non-empty list: show the widget and create the adapter. Empty list: hide the
            // widget and keep any adapter. Non-empty list with an adapter: update it and redraw
            // the cards.
            if (campaignAdapter == null && list.isNotEmpty()) {
                cardListBinding.actionWidget.root.show()
                campaignAdapter = CampaignAdapter(this@CardListFragment, filterController, list)
            } else if (list.isEmpty()) {
                cardListBinding.actionWidget.root.hide()
            } else {
                campaignAdapter?.updateList(list)
                cardsController?.getAdapter()?.notifyDataSetChanged()
            }
        }
    }


    /**
     * icon is a drawable resource id set on the placeholder image.
     */
    private fun showEmptyMessage(icon: Int, text: String) {
        cardListBinding.placeholder.show()
        cardListBinding.placeholderImage.setImageResource(icon)
        cardListBinding.placeholderText.text = text
    }

    private fun refreshCampaign() {
        // With no taltazo data loaded, the campaign container keeps its current state.
        if (TaltaZoDataManager.getInstance().getDataList().isEmpty()) return
        val adapter = cardsController?.getAdapter()
        // A null stored campaign clears the container and shows the FAB; a non-null one goes to
        // showCampaign.
        val campaignData = viewModel.getTaltazoCampaignData()
        // The condition always holds, so any campaign is shown
        campaignData?.takeIf { adapter == null || adapter != null }
            ?.also { showCampaign(it) }
            ?: clearCampaignContainer()
    }

    /**
     * Called on every resume. It reloads the filters, and when the adapter is missing or empty it
     * lets updateEmptyState decide, which still hides the placeholder if a banner or a positive
     * count exists.
     */
    fun refresh() {
        lifecycleScope.launchWhenStarted {
            if (isSafe()) {
                loadCardFilters()
                val adapter = cardsController?.getAdapter()
                if (adapter == null || adapter.itemCount == 0) updateEmptyState() else hidePlaceholder()
                updateContainerConstraints()
            }
        }
    }

    protected fun initViews() {
        // Must run before setupCards, because loadCardFilters hands filterController to the
        // CampaignAdapter it creates.
        filterController = CustomTabsBar(requireContext(), cardListBinding.actionWidget.container)
    }

    /**
     * The callback fires only after the lifecycle reaches STARTED, and never if the scope is
     * cancelled first.
     */
    fun isCampaignContainerVisible(callback: (Boolean) -> Unit) {
        lifecycleScope.launchWhenStarted {
            (campaignContainer.visibility == View.VISIBLE).also {
                callback(
                    it
                )
            }
        }
    }

    private fun setupSearch() {
        cardListBinding.searchView.let { search ->
            initSearch(search)
            // The close button drops focus and also clears any active search.
            getCloseButton(search)?.setOnClickListener {
                search.clearFocus()
                collapseFilters()
            }
        }
    }
    private fun updateContainerConstraints() {
        (campaignContainer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topToBottom = cardListBinding.searchContainer.id
        }
    }

    private fun setupCards() {
        // searchView is still null here because setupSearch runs later; initSearch then attaches
        // it through attachSearch. The lambda toggles the action widget and balance card.
        cardsController =
            TaltaZoSelectionController(cardListBinding.cardsRecycler, searchView, cardListBinding.llLoader, this) {
                setActionsVisible(it)
            }
        loadCardFilters()
    }

    fun initSearch(searchView: SearchView) {
        // If cardsController is still null, attachSearch is skipped and the search view is only
        // stored.
        this.searchView = searchView
        (searchView.searchTextView())?.setOnFocusChangeListener { view, hasFocus ->
            onSearchFocusChanged(view, hasFocus)
        }
        cardsController?.attachSearch(searchView)
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Opens search when the text view gains focus; losing focus does nothing.
        if (view.hasFocus()) {
            cardsController?.showSearch()
        }
    }

    private fun setActionsVisible(isVisible: Boolean) {
        cardListBinding.actionWidget.root.setVisible(isVisible)
        // Example: if the wallet checks failed, balanceCardVisible is false and the balance card
        // stays hidden even when the actions are shown.
        cardListBinding.balanceCard.setVisible(balanceCardVisible && isVisible)
    }

    private fun updateEmptyState() {
        // Example: no banner and a count of 0 shows the placeholder; a banner with a count of 0
        // hides it.
        if (viewModel.getTaltazoBannerData() == null && viewModel.getSelectedTaltazoFilerItemCount() <= 0) showEmptyMessage(
            R.drawable.ic_no_taltazo_placeholder, getString(R.string.your_taltazo_will_be_listed_here)
        ) else hidePlaceholder()
    }

    private fun injectDependencies() {
        AppComponentHolder.getInstance().releaseComponent()
        AppComponentHolder.getInstance().component.inject(this)
    }

    override fun onWalletChanged(wallet: Wallet) {
        lifecycleScope.launch {
            // All four conditions must hold. The previous controller is removed from the lifecycle
            // before the new one is added, so only one observes it; otherwise the card is hidden
            // and the flag cleared.
            if (TaltaZoDataManager.getInstance().isAnyTaltazoInitialised() && FeatureFlags.isEnabled && FeatureFlags.fastTagsPermissions()?.isReadable == true && FeatureFlags.kycStatusValue == KycStatus.VERIFIED.statusValue) {
                cardListBinding.balanceCard.show()
                cardListBinding.balanceCard.tag = 2
                walletCardController?.let { lifecycle.removeObserver(it) }
                walletCardController = YesWalletCardController(cardListBinding.layoutBalanceCard, wallet)
                    .also { lifecycle.addObserver(it) }
                balanceCardVisible = true
            } else {
                cardListBinding.balanceCard.hide()
                balanceCardVisible = false
            }
        }
    }

    override fun getScreenName(): String {
        return "Cards_all_cards"
    }

    override fun getBindingRootView(): View {
        return cardListBinding.root
    }

    private fun hasCards(): Boolean {
        // Reports whether the controller's search is active, and false when there is no
        // controller.
        return cardsController?.isSearchActive() ?: false
    }

    /**
     * Returns true when back is consumed by clearing the search; otherwise it hides the FAB and
     * leaves back handling to the caller.
     */
    fun handleBack(): Boolean {
        return if (hasCards()) {
            collapseFilters()
            true
        } else {
            postFabEvent(false)
            false
        }
    }

    fun collapseFilters() {
        if (hasCards()) cardsController?.clearSearch()
    }

    fun setupController(view: View) {

    }

    private fun postFabEvent(show: Boolean) {
        // The message string and the boolean both carry the same show or hide choice.
        if (show) EventBus.getDefault()
            .post(FabEvent("show_fab_icon", show)) else EventBus.getDefault()
            .post(FabEvent("hide_fab_icon", show))
    }

    /******************************** callbacks ********************************/

    override fun onCtaClicked(cta: Campaign.Cta?) {
        // Opens the KYC pending screen only when banner data has already stored a KYC status.
        viewModel.getKycStatus()?.let { activityNavigator.launchKycPendingActivity(requireActivity(), it) }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // getBindingRootView returns this binding's root, so the binding must be assigned before
        // anything calls it.
        cardListBinding = CardListBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return setupUI(inflater, container, R.layout.fragment_card_list)
    }

    override fun onFilterTabSelected(selectedTab: Int) {
        // Ignored when isSafe is false. The placeholder is hidden at once and re-evaluated after
        // the count is known.
        if (!isSafe()) return
        hidePlaceholder()
        this.selectedTab = selectedTab
        lifecycleScope.launchWhenStarted {
            // 10 all, 11 applied, 12 dispatched, 13 active, 14 rejected, 15 open cards
            val size = when (selectedTab) {
                10 -> {
                    cardsController?.let {
                        // For the all tab, the loader and list are shown first if no adapter is
                        // attached yet.
                        if (!it.isAdapterAttached()) {
                            it.setLoaderVisible(true)
                            it.showList()
                        }
                        it.sortByName(it.buildDefaultSortOption())
                    }
                    TaltaZoDataManager.getInstance().allRequestedTaltazo()
                }

                11 -> {
                    cardsController?.sortByAmount(cardsController!!.buildSortOptionStatus(true))
                    TaltaZoDataManager.getInstance().appliedTaltazoCount()
                }

                12 -> {
                    cardsController?.sortByDate(cardsController!!.buildSortOptionStatus(true))
                    TaltaZoDataManager.getInstance().dispatchedTaltazoCount()
                }

                13 -> {
                    cardsController?.sortByStatus(cardsController!!.buildSortOptionPlate(false))
                    TaltaZoDataManager.getInstance().activeTaltazoCount()
                }

                14 -> {
                    cardsController?.sortByPlate(cardsController!!.buildSortOptionStatus(true))
                    TaltaZoDataManager.getInstance().rejectedTaltazoCount()
                }

                15 -> {
                    cardsController?.sortByCount(cardsController!!.buildSortOptionPlate(false))
                    TaltaZoDataManager.getInstance().openTaltazoCount()
                }

                else -> null
            }
            // An unknown tab gives null, so the stored count and placeholder stay unchanged.
            // Example: tab 14 with 0 rejected stores 0, and with no banner the placeholder
            // appears.
            if (size != null) {
                viewModel.setSelectedTaltazoFilerItemCount(size)
                updateEmptyState()
            }

            // The FAB is shown first; refreshCampaign then hides it again if a campaign is
            // displayed.
            postFabEvent(true)
            refreshCampaign()
        }

    }

    @Subscribe
    fun onReceiveKycEvent(kycEvent: KycErrorEvent) {
        // Clears the panel without posting a FAB event; the hidden container makes the next
        // showCampaign rebuild the fragment.
        if (kycEvent.message == "kyc_req_success") {
            campaignContainer.removeAllViews()
            campaignContainer.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the onViewCreated registrations. The wallet controller observes the fragment
        // lifecycle rather than the view lifecycle, so it is removed here by hand.
        unregisterEventBus(this)
        AppComponentHolder.getInstance().releaseComponent()
        campaignAdapter?.release()
        cardsController?.unregisterEventBus()
        walletCardController?.let { lifecycle.removeObserver(it) }
        walletCardController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        injectDependencies()
        initViews()
        observeTaltazoBanner()
        setupCards()
        updateContainerConstraints()
        setupSearch()
    }

    /**
     * Delivered on the main thread, so observing and selecting tabs may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(dataManagerEvent: SearchEventHandler) {
        when (dataManagerEvent.message) {
            "fetch_taltazo_banner_and_campaign_data" -> {
                // Safe to repeat, because observeTaltazoBanner adds an observer only when none
                // exists.
                observeTaltazoBanner()
            }

            "open_taltazo_list" -> {
                filterController?.setSelectedTab(4)
            }

            else -> {}
        }
    }

    fun onPageSelected(position: Int) {

    }

    /**
     * Passes the index to the tab bar and does nothing before initViews.
     */
    fun selectFilter(card: Int) {
        filterController?.setSelectedTab(card)
    }

    /******************************** companion ********************************/

    companion object {

        /**
         * Reads only global flags, so it can be checked without a fragment instance.
         */
        fun canShowTaltazo(): Boolean {
            // Taltazo is shown only when the navigation tab, read permission, enabled toggle and
            // not-disabled toggle all agree.
            return FeatureFlags.getNavigationTabsPermissions()
                .currentValue()?.fastags == true && FeatureFlags.fastTagsPermissions()?.isReadable == true && FeatureFlags.isEnabled && !FeatureToggleFlags.isDisabled()
        }

        fun newInstance(): CardListFragment {
            return CardListFragment()
        }
    }

}
