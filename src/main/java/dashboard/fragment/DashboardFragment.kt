package dashboard.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.landing.LandingNavigationActivity
import base.BaseLandingFragment
import com.github.mikephil.charting.charts.PieChart
import com.ixlevio.common.eventbus.PieChartClickEvent
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.WalletManagerNotifier
import com.ixlevio.landing.dashboard.wallet.WalletCardController
import com.ixlevio.landing.dashboard.model.VehicleStatsModel
import com.yamme1.R
import dashboard.viewmodel.DashboardFragmentViewModel
import dashboardevents.DashboardEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import features.InAppNotificationManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toggles.FeatureToggleManager
import video.VideoPlayerFragment

/**
 * The landing's home tab: the fleet's vehicle count, the fleet-status pie with its legend (a tap on
 * a status opens the vehicle list on it) and the cards of DashboardFragmentViewModel. The view
 * model tells the landing once its cards are in (DashboardEvent all_dashboard_cards_inflated); a
 * refresh_dashboard event or an updated vehicle list reloads them. The wallet's card
 * (WalletCardController) joins them once the wallets are loaded. The benefits card's video plays
 * below them, and the user's active campaign is offered to this tab.
 */
class DashboardFragment : BaseLandingFragment() {
    private val viewModel: DashboardFragmentViewModel by lazy {
        ViewModelProvider(this)[DashboardFragmentViewModel::class.java]
    }
    private var vehicleCount: TextView? = null
    private var pieChart: PieChart? = null
    private var legend: LinearLayout? = null
    private var cards: LinearLayout? = null
    private var walletCards: WalletCardController? = null
    private val visibleCards = ArrayList<String>()

    override fun getScreenName(): String = "App_Dashboard_Mainpage"

    override fun getScreenClass(): String = "Home"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cards are collected before the view model hears the vehicle manager's sticky status
        // event, which is what first lets them through.
        viewModel.fetchDashboardDynamicCards()
        registerEventBus(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dashboard, container, false).also {
            vehicleCount = it.findViewById(R.id.tv_vehicle_count)
            pieChart = it.findViewById(R.id.dashboard_pie_chart)
            legend = it.findViewById(R.id.dashboard_status_legend)
            cards = it.findViewById(R.id.dashboard_cards)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        viewModel.getPieChartData().observe(viewLifecycleOwner) { pieChart?.setData(it) }
        viewModel.getVehicleStats().observe(viewLifecycleOwner) { showLegend(it) }
        viewModel.getLoadingState().observe(viewLifecycleOwner) { showCards() }
        showCards()
        viewModel.fetchPieChartData(resources)
        // The user's active campaign waits for this tab, and shows over it when it is the current one.
        viewModel.getInAppNotifications().observe(viewLifecycleOwner) { campaign ->
            campaign.data ?: return@observe
            InAppNotificationManager.offer(0)
            (activity as? LandingNavigationActivity)?.refreshVisibleTabBadge()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        vehicleCount = null
        pieChart = null
        legend = null
        cards = null
        walletCards = null
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(viewModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboardEvent(event: DashboardEvent) {
        if (event.message == "refresh_dashboard") {
            viewModel.refreshDashboard()
            viewModel.fetchPieChartData(resources)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehiclesUpdated(event: DataManagerEvent) {
        if (event.message == "VEHICLE_LIST_UPDATED") {
            showCards()
            viewModel.fetchPieChartData(resources)
        }
    }

    /** The wallets are loaded: the cards get the wallet's card. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletsLoaded(event: WalletManagerNotifier) {
        if (event.message == "notify_wallet_manager_initialised" || event.message == "wallet_ui_refresh_success") showCards()
    }

    private fun showLegend(stats: List<VehicleStatsModel>) {
        val legend = legend ?: return
        legend.removeAllViews()
        for (stat in stats) {
            val text = SpannableString("\u25CF " + stat.title)
            text.setSpan(ForegroundColorSpan(stat.color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            legend.addView(row(text).apply {
                setOnClickListener { EventBus.getDefault().post(PieChartClickEvent(stat.statusLabel)) }
            })
        }
    }

    private fun showCards() {
        val cards = cards ?: return
        vehicleCount?.text = viewModel.buildVehicleCountTitle(resources)
        cards.removeAllViews()
        visibleCards.clear()
        visibleCards.add("vehicle_count")
        viewModel.getDynamicCards()?.assetModelList?.forEach { card(it.type ?: "dynamic", it.title) }
        viewModel.getMarketPlaceCards()?.forEach { card("marketplace", it?.title) }
        viewModel.getBenefitsCardResponse()?.let {
            card("benefits", it.title)
            it.videoUrl?.let { url -> showVideo(url) }
        }
        if (viewModel.getExpiredCount() > 0) {
            card("expired_subscriptions", getString(R.string.dashboard_subscriptions_expired, viewModel.getExpiredCount()))
        }
        if (viewModel.getExpiringCount() > 0) {
            card("expiring_subscriptions", getString(R.string.dashboard_subscriptions_expiring, viewModel.getExpiringCount()))
        }
        // The wallet card is built from the loaded wallets and kept while the view lives.
        if (walletCards == null && WalletDataManager.getInstance().isInitialised) {
            walletCards = WalletCardController(cards, viewLifecycleOwner.lifecycle)
        }
        walletCards?.showYesWalletCard()
    }

    private fun card(kind: String, title: String?) {
        if (title.isNullOrEmpty()) return
        visibleCards.add(kind)
        cards?.addView(row(title).apply { setBackgroundResource(R.drawable.bg_dashboard_card) })
    }

    /** The benefits card's video, inline below the cards; its button plays it full screen. */
    private fun showVideo(url: String) {
        if (childFragmentManager.findFragmentById(R.id.dashboard_video_container) != null) return
        childFragmentManager.beginTransaction().replace(
            R.id.dashboard_video_container, VideoPlayerFragment.newInstance(url, 0, "dashboard_screen_video")
        ).commit()
    }

    private fun row(text: CharSequence) = TextView(requireContext()).apply {
        this.text = text
        setTextColor(Color.BLACK)
        textSize = 16f
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    /** The cards the user sees now, for the landing's tab metrics. */
    fun getVisibleCardsInfo(): List<String> = if (cards != null) visibleCards.toList() else emptyList()

    companion object {
        fun newInstance() = DashboardFragment()

        /** The account has the dashboard tab (gate dashboard). */
        fun shouldShowDashboardTab(): Boolean = FeatureToggleManager.getInstance().isEnabled("dashboard")
    }
}
