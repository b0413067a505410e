/*
 * Backs a dashboard screen by gathering vehicle status counts, remote dashboard cards and
 * subscription and billing data, then exposing them through LiveData and plain getters.
 * fetchDashboardDynamicCards builds one flow per source and merges them with combine. Each merged
 * emission goes to applyDashboardCards, which caches the results in private fields that the
 * getters read, and each emission also posts true to the loading state. fetchPieChartData works
 * separately: it counts vehicles per status on a background dispatcher and posts both the pie data
 * and the list of stats. A matching sticky EventBus event emits into refreshTrigger, which makes
 * the combined flow emit again.
 */
package dashboard.viewmodel

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import dashboardevents.DashboardEvent
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import app.data.Resource as DataWrapper
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.dashboard.model.DashboardIxlevioBenefitsCardResponse
import com.ixlevio.landing.dashboard.model.DashboardMarketPlaceCardResponse
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.ixlevio.landing.dashboard.model.VehicleStatsModel
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel
import app.content.BannerListResponse
import com.ixlevio.landing.landingdashboard.model.BannerResponse
import com.ixlevio.landing.vehiclefragment.model.InitVehicleDataModel
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.renewSubscription.dataModels.BillingStatusDataModel
import com.ixlevio.renewSubscription.dataModels.BillingStatusModel
import com.ixlevio.renewSubscription.dataModels.SubscriptionListDataModel
import com.yamme1.R
import util.CurrencyFormatter
import util.FeatureFlags
import dagger.Lazy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import labels.StatusLabels
import network.ApiResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PreferenceManager
import renewsubscription.repository.RenewSubscriptionRepository
import prefs.SharedPrefs
import ui.ExpiryState
import extensions.getStringResource
import vehicle.manager.VehicleFragmentDataManager
import wallet.repository.WalletRepository

/**
 * Its dependencies are injected in init, so every lateinit repository below is set before any
 * method can run.
 */
class DashboardFragmentViewModel : ViewModel() {
  @Inject
  lateinit var dashboardHttpService: WalletRepository
  private var ixlevioBenefitsCard: DashboardIxlevioBenefitsCardResponse? = null
  private var marketPlaceCards: List<DashboardMarketPlaceCardResponse?>? = null
  private var banners: List<BannerResponse>? = null
  private var dynamicCards: DashboardDynamicCardsModel? = null
  /**
   * True until the first applyDashboardCards call, which posts the "all cards inflated" event once
   * and then clears it.
   */
  private var firstRender: Boolean = true
  /**
   * Both counts come from the pagination total of the subscription lists. They stay 0 until a list
   * response arrives.
   */
  private var expiringCount = 0
  private var expiredCount = 0

  @Inject
  lateinit var renewSubscriptionRepository: RenewSubscriptionRepository

  @Inject
  lateinit var sharedPrefDeleting: Lazy<SharedPrefs>
  private val pieChartData: MutableLiveData<PieData> = MutableLiveData()
  private val vehicleStats: MutableLiveData<List<VehicleStatsModel>> =
    MutableLiveData()
  private val loadingState: MutableLiveData<Boolean> = MutableLiveData()

  /**
   * Has no replay. Because combine waits for a first value from every source, no cards are applied
   * until this trigger has emitted at least once.
   */
  private val refreshTrigger = MutableSharedFlow<Boolean>()
  /**
   * Holds the running card pipeline so a new fetch can cancel the old collection before it starts
   * another.
   */
  private var dashboardCardsJob: Job? = null

  init {
    AppComponentHolder.getInstance().appComponent.inject(this)
  }


  // Null when the benefits card is not to be shown.
  private suspend fun getIxlevioBenefitsCard():
      Flow<DataWrapper<DashboardIxlevioBenefitsCardResponse>>? {
    return if (
      !FeatureFlags.isBenefitsCardHidden() &&
      !CurrencyFormatter.isSubscriptionActive()
    ) {
      dashboardHttpService.getBenefitCard()
    } else {
      null
    }
  }

  private fun fetchMarketPlaceCards(): Flow<DataWrapper<List<DashboardMarketPlaceCardResponse>>> {
    return dashboardHttpService.getDashboardMarketPlaceCards()
  }

  private fun fetchBanners(): Flow<DataWrapper<BannerListResponse>> {
    return dashboardHttpService.getDashboardBanners()
  }

  private fun fetchDynamicCards(): Flow<DataWrapper<DashboardDynamicCardsModel>> {
    return dashboardHttpService.getDashboardDynamicCards()
  }

  /**
   * Returns an empty string for null resources. The bold style covers only the leading digits, for
   * example the first two characters when there are 12 vehicles. This relies on the formatted
   * string starting with the count. The smaller style runs from the first occurrence of allText to
   * the end.
   */
  fun buildVehicleCountTitle(resource: Resources?): SpannableString {
    if (resource == null) return SpannableString("")
    val vehicleCount = countVehicles()
    val allText = resource.getString(R.string.all_text)

    val sb = SpannableString(
      resource.getString(R.string.str_nextline_str, vehicleCount.toString(), allText)
    )
    val countSpan = TextAppearanceSpan(
      LocoApplication.getInstance(),
      if (FeatureFlags.isV3ModelCardEnabled())
        R.style.v3SubHeaderBold20sp
      else
        R.style.v2SubHeaderBold20sp
    )
    sb.setSpan(countSpan, 0, vehicleCount.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    val allSpan = TextAppearanceSpan(
      LocoApplication.getInstance(),
      if (FeatureFlags.isV3ModelCardEnabled())
        R.style.v3SubtextRegular14sp
      else
        R.style.v2SubtitleRegular14sp
    )
    sb.setSpan(
      allSpan,
      sb.indexOf(allText), sb.length,
      Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return sb
  }

  private fun countVehicles(): Int {
    val vehicleList: HashMap<Long, InitVehicleDataModel>? =
      VehicleFragmentDataManager.getInstance().initDataMap
    // A null or empty map both give 0.
    return if (vehicleList.isNullOrEmpty()) 0 else vehicleList.size
  }

  /**
   * Uses postValue because it is called from the collecting coroutine, not necessarily from the
   * main thread.
   */
  private fun showLoadingState() {
    loadingState.postValue(true)
  }

  fun getPieChartData(): LiveData<PieData> {
    return pieChartData
  }

  fun getVehicleStats(): LiveData<List<VehicleStatsModel>> {
    return vehicleStats
  }

  /**
   * Returns the repository's LiveData directly. No state in this view model is involved.
   */
  fun getInAppNotifications(): LiveData<DataWrapper<InAppNotifResponse>> {
    return dashboardHttpService.getInAppNotifications()
  }

  fun getLoadingState(): LiveData<Boolean> {
    return loadingState
  }

  /**
   * Restarting goes through fetchDashboardDynamicCards, which cancels the previous pipeline before
   * starting a new one.
   */
  fun refreshDashboard() {
    dashboardHttpService.getDashboardDynamicCards()
    fetchDashboardDynamicCards()
  }

  fun saveVerifyPromptTime() {
    sharedPrefDeleting.get().putLong(
      "last_timestamp_verify_number_dialog",
      System.currentTimeMillis()
    )
  }

  /**
   * True only when the phone is unverified and more than six hours have passed since
   * saveVerifyPromptTime. For example, a prompt saved at 10:00 gives false at 15:00 and true at
   * 16:01. With no saved time the default of 0 makes it true.
   */
  fun shouldShowVerifyPrompt(): Boolean {
    return !sharedPrefDeleting.get().getBoolean("is_phone_no_verified", false) &&
        (System.currentTimeMillis() - sharedPrefDeleting.get().getLong(
          "last_timestamp_verify_number_dialog",
          0L
        ) > TimeUnit.HOURS.toMillis(6))
  }

  /**
   * Sticky delivery means an event posted before subscription still arrives. Only the matching
   * message triggers a refresh, but every event is removed afterwards so it is not delivered
   * again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onReceiveVehicleStatusEvent(vehicleManagerNotifier: VehicleManagerNotifier) {
    if (vehicleManagerNotifier.message == "dashboard_notify_all_vehicle_status_updated_sticky") {
      viewModelScope.launch {
        refreshTrigger.emit(true)
      }
    }
    EventBus.getDefault().removeStickyEvent(vehicleManagerNotifier)
  }

  /**
   * Cancelling first ensures only one combine collection feeds the cached fields at a time.
   */
  fun fetchDashboardDynamicCards() {
    dashboardCardsJob?.cancel()
    dashboardCardsJob = viewModelScope.launch {
      // This launches its own coroutine in viewModelScope rather than a child of this job, so
      // cancelling dashboardCardsJob does not stop it.
      updateVehicleStatusCount()
      val banners = fetchBanners()
      val dynamicCards = fetchDynamicCards()
      val marketPlaceCards = fetchMarketPlaceCards()
      val ixlevioBenefitsCard = getIxlevioBenefitsCard()
      val billingStatus = fetchAccountBillingStatus()
      val expiredSubscriptions = fetchExpiredSubscriptions()
      val expiringSubscriptions = fetchExpiringSubscriptions()

      // The two branches differ only in whether the benefits card flow is in the list, and that
      // shifts the indices of the later values by one.
      if (ixlevioBenefitsCard != null) {
        // The wallets flow and refreshTrigger are never read from values. They sit in the list
        // only so that each of their emissions re-runs applyDashboardCards with the latest values
        // of the other sources.
        combine(
          listOf<Flow<Any?>>(
            banners, dynamicCards, marketPlaceCards, ixlevioBenefitsCard, billingStatus,
            expiredSubscriptions, expiringSubscriptions,
            WalletDataManager.getInstance().getWalletsFlow(), refreshTrigger
          )
        ) { values ->
          if (values.size >= 7) {
            // Safe casts give null for a value of an unexpected type, and applyDashboardCards then
            // treats that section as having no update.
            applyDashboardCards(
              values[0] as? DataWrapper<BannerListResponse?>,
              values[1] as? DataWrapper<DashboardDynamicCardsModel?>,
              values[2] as? DataWrapper<List<DashboardMarketPlaceCardResponse?>?>,
              values[3] as? DataWrapper<DashboardIxlevioBenefitsCardResponse?>,
              values[4] as? DataWrapper<BillingStatusModel?>,
              values[5] as? DataWrapper<SubscriptionListDataModel?>,
              values[6] as? DataWrapper<SubscriptionListDataModel?>
            )
          }
        }.collect {
          // Posts true on every combined emission, not only on the first.
          showLoadingState()
        }
      } else {
        // Without a benefits card flow the card is applied as absent.
        combine(
          listOf<Flow<Any?>>(
            banners, dynamicCards, marketPlaceCards, billingStatus,
            expiredSubscriptions, expiringSubscriptions,
            WalletDataManager.getInstance().getWalletsFlow(), refreshTrigger
          )
        ) { values ->
          applyDashboardCards(
            values[0] as DataWrapper<BannerListResponse?>,
            values[1] as DataWrapper<DashboardDynamicCardsModel?>,
            values[2] as DataWrapper<List<DashboardMarketPlaceCardResponse?>?>,
            null,
            values[3] as DataWrapper<BillingStatusModel?>?,
            values[4] as DataWrapper<SubscriptionListDataModel?>?,
            values[5] as DataWrapper<SubscriptionListDataModel?>?
          )
        }.collect {
          showLoadingState()
        }
      }
    }
  }

  /**
   * When the flag is off, a single null is emitted so combine still receives a value from this
   * source. Only the pagination total count of the result is read later.
   */
  private suspend fun fetchExpiredSubscriptions(): Flow<DataWrapper<SubscriptionListDataModel>?> {
    return if (FeatureFlags.migrateWallets()) {
      renewSubscriptionRepository.getSubscriptionList(
        ExpiryState.EXPIRED,
        1, 0, sharedPrefDeleting.get().getString(
          "partner_id", ""
        ), false
      )
    } else {
      flowOf(null)
    }
  }

  /**
   * Same request as fetchExpiredSubscriptions but with ExpiryState.ACTIVE, and it is counted as
   * expiring.
   */
  private suspend fun fetchExpiringSubscriptions(): Flow<DataWrapper<SubscriptionListDataModel>?> {
    return if (FeatureFlags.migrateWallets()) {
      renewSubscriptionRepository.getSubscriptionList(
        ExpiryState.ACTIVE,
        1, 0, sharedPrefDeleting.get().getString(
          "partner_id", ""
        ), false
      )
    } else {
      flowOf(null)
    }
  }

  private fun updateVehicleStatusCount() {
    viewModelScope.launch {
      VehicleFragmentDataManager.getInstance().fetchAndUpdateVehicleStatus()
    }
  }

  /**
   * Null resources post an empty stats list and the grey placeholder pie. Otherwise each count is
   * awaited in turn on Dispatchers.Default, so both results are posted with postValue.
   */
  fun fetchPieChartData(resource: Resources?) {
    if (resource == null) {
      renderPieChart(listOf())
      vehicleStats.postValue(listOf())
      return
    }
    viewModelScope.launch(Dispatchers.Default) {
      val stats = ArrayList<VehicleStatsModel>()

      val runningVehicleCount =
        VehicleFragmentDataManager.getInstance().getFilteredVehicles(3).await().size
      val running = VehicleStatsModel(
        resource.getString(R.string.running_text) + " ($runningVehicleCount)",
        runningVehicleCount,
        ContextCompat.getColor(LocoApplication.getInstance(), R.color.running_color),
        4.toByte(),
        StatusLabels.running()
      )

      val stoppedVehicleCount =
        VehicleFragmentDataManager.getInstance().getFilteredVehicles(1).await().size
      val stopped = VehicleStatsModel(
        resource.getString(R.string.stopped_text) + " ($stoppedVehicleCount)",
        stoppedVehicleCount,
        ContextCompat.getColor(LocoApplication.getInstance(), R.color.stopped_color),
        5.toByte(),
        StatusLabels.stopped()
      )

      val lowGpsVehicleCount =
        VehicleFragmentDataManager.getInstance().getFilteredVehicles(11).await().size
      val lowGps = VehicleStatsModel(
        resource.getString(
          R.string.str_braces,
          resource.getString(R.string.low_gps_connectivity),
          lowGpsVehicleCount.toString()
        ),
        lowGpsVehicleCount,
        ContextCompat.getColor(LocoApplication.getInstance(), R.color.grey_02),
        13.toByte(),
        StatusLabels.lowGpsConnectivity()
      )

      val offlineVehicleCount =
        VehicleFragmentDataManager.getInstance().getFilteredVehicles(6).await().size
      val deviceOffline = VehicleStatsModel(
        resource.getString(R.string.device_offline_text) + " ($offlineVehicleCount)",
        offlineVehicleCount,
        ContextCompat.getColor(LocoApplication.getInstance(), R.color.device_offline_color),
        10.toByte(),
        StatusLabels.deviceOffline()
      )

      val noDeviceVehicleCount =
        VehicleFragmentDataManager.getInstance().getVehiclesWithNoGps().await().size
      val noDevice = VehicleStatsModel(
        resource.getString(R.string.no_device_text) + " ($noDeviceVehicleCount)",
        noDeviceVehicleCount,
        ContextCompat.getColor(LocoApplication.getInstance(), R.color.no_device_color),
        11.toByte(),
        StatusLabels.noDevice()
      )

      val expiredVehicleCount =
        VehicleFragmentDataManager.getInstance().getExpiredVehiclesCount().await()
      val expired = VehicleStatsModel(
        resource.getString(R.string.expired_text) + " ($expiredVehicleCount)",
        expiredVehicleCount,
        ContextCompat.getColor(LocoApplication.getInstance(), R.color.expired_color),
        12.toByte(),
        StatusLabels.expired()
      )

      val idleVehicleCount =
        VehicleFragmentDataManager.getInstance().getFilteredVehicles(10).await().size
      val idle = VehicleStatsModel(
        resource.getString(
          R.string.str_braces,
          resource.getString(R.string.idle),
          idleVehicleCount.toString()
        ),
        idleVehicleCount,
        ContextCompat.getColor(LocoApplication.getInstance(), R.color.dark_red),
        0.toByte(),
        StatusLabels.idle()
      )

      // This order sets both the slice order and the list order. The idle entry is always computed
      // but added only when the stalled-status flag is on.
      stats.add(running)
      stats.add(stopped)
      stats.add(lowGps)
      if (FeatureFlags.addVehicleStatusStalled()) {
        stats.add(idle)
      }
      stats.add(deviceOffline)
      stats.add(expired)
      stats.add(noDevice)
      renderPieChart(stats)
      vehicleStats.postValue(stats)
    }
  }

  /**
   * An empty list draws one 100-value grey slice. Otherwise statuses with a count of zero are
   * skipped for both the entry and its colour, keeping the two lists aligned. For example, running
   * 4, stopped 0 and offline 2 give two slices of 4 and 2. When every count is zero the data set
   * has no entries.
   */
  private fun renderPieChart(stats: List<VehicleStatsModel>) {
    val pieEntries: MutableList<PieEntry> = ArrayList()
    val pieColors: MutableList<Int?> = ArrayList()
    if (stats.isEmpty()) {
      pieColors.add(
        ContextCompat.getColor(
          LocoApplication.getInstance(),
          R.color.greybg
        )
      )
      pieEntries.add(PieEntry(100f))
    } else {
      for (stat in stats) {
        val count = stat.count
        if (count != 0) {
          pieEntries.add(PieEntry(count.toFloat()))
          pieColors.add(stat.color)
        }
      }
    }
    val pieDataSet = PieDataSet(pieEntries, "")
    pieDataSet.colors = pieColors
    pieDataSet.setDrawValues(false)
    val pieData = PieData(pieDataSet)
    pieData.setValueTextSize(12f)
    // Values are not drawn and the text is transparent, so the formatter's integer labels do not
    // appear on the chart.
    pieData.setValueTextColor(Color.TRANSPARENT)
    pieData.setValueFormatter { value, _, _, _ ->
      value.toInt().toString()
    }
    pieChartData.postValue(pieData)
  }


  /**
   * A section is replaced only when its wrapper carries data or an error. A wrapper with neither
   * keeps the previously cached value. An error with no data clears the cached value to null.
   */
  private fun applyDashboardCards(
    bannersScreener: DataWrapper<BannerListResponse?>?,
    dynamicCardsScreener: DataWrapper<DashboardDynamicCardsModel?>?,
    marketPlaceCardsScreener: DataWrapper<List<DashboardMarketPlaceCardResponse?>?>?,
    benefitsCardScreener: DataWrapper<DashboardIxlevioBenefitsCardResponse?>?,
    billingStatusScreener: DataWrapper<BillingStatusModel?>?,
    expiredScreener: DataWrapper<SubscriptionListDataModel?>?,
    expiringScreener: DataWrapper<SubscriptionListDataModel?>?
  ) {
    if (bannersScreener?.data != null || bannersScreener?.error != null) {
      setBanners(bannersScreener?.data?.bannerList)
    }
    if (dynamicCardsScreener?.data != null || dynamicCardsScreener?.error != null) {
      setDynamicCards(dynamicCardsScreener?.data)
    }
    if (marketPlaceCardsScreener?.data != null || marketPlaceCardsScreener?.error != null) {
      setMarketPlaceCards(marketPlaceCardsScreener?.data)
    }
    // Counts are set when either list has data, and a missing one becomes 0. For example, an
    // expired total of 3 with no expiring data sets 3 and 0.
    if (expiredScreener?.data != null || expiringScreener?.data != null) {
      val expired = expiredScreener?.data?.pagination?.totalCount ?: 0
      val expiring = expiringScreener?.data?.pagination?.totalCount ?: 0
      setSubscriptionCounts(expired, expiring)
    }
    // Runs on every emission. Missing billing data stores false.
    saveBillingEnabled(billingStatusScreener?.data?.data)
    // A null wrapper means the benefits flow was left out, so the cached card is cleared.
    if (benefitsCardScreener != null) {
      if (benefitsCardScreener.data != null || benefitsCardScreener.error != null) {
        setIxlevioBenefitsCard(benefitsCardScreener.data)
      }
    } else setIxlevioBenefitsCard(null)

    if (firstRender)
      EventBus.getDefault().post(
        DashboardEvent("all_dashboard_cards_inflated")
      )
    firstRender = false
  }

  /**
   * The flow is cold, so the billing request runs when combine collects it and emits exactly one
   * wrapper. With the flag off it emits one null.
   */
  private suspend fun fetchAccountBillingStatus(): Flow<DataWrapper<BillingStatusModel>?> {
    return flow {
      if (FeatureFlags.migrateWallets()) {
        val billingStatus = DataWrapper<BillingStatusModel>()
        // The stored parentId, or "0" when it is absent, is parsed to an Int for the request.
        val parentId = sharedPrefDeleting.get().getString(
          "parentId",
          "0"
        )?.toInt()
        when (val result = renewSubscriptionRepository.getBillingStatus(parentId)) {
          is ApiResult.Success -> {
            billingStatus.data = result.value
          }

          is ApiResult.RandomFailure -> {
            // When the failure has no message, the Throwable gets a null message.
            billingStatus.error = Throwable(result.message?.let { getStringResource(it) })
          }

          is ApiResult.ServerFailure -> {
            // An explicit error message takes priority. Otherwise the raw error body is parsed for
            // one.
            val error = result.errorMessage
              ?: HttpErrorHandler.parseError(result.errorBody)
            billingStatus.error = Throwable(error)
          }
        }
        emit(billingStatus)
      } else {
        emit(null)
      }
    }
  }
  private fun saveBillingEnabled(data: BillingStatusDataModel?) {
    PreferenceManager.getInstance().putBoolean(
      "is_billing_enabled",
      data?.billingEnabled ?: false
    )
  }

  private fun setBanners(bannerList: List<BannerResponse>?) {
    banners = bannerList
  }

  private fun setDynamicCards(dynamicCardsModel: DashboardDynamicCardsModel?) {
    dynamicCards = dynamicCardsModel
  }

  private fun setIxlevioBenefitsCard(ixlevioBenefitsCardResponse: DashboardIxlevioBenefitsCardResponse?) {
    ixlevioBenefitsCard = ixlevioBenefitsCardResponse
  }

  private fun setMarketPlaceCards(marketPlaceCardsResponse: List<DashboardMarketPlaceCardResponse?>?) {
    marketPlaceCards = marketPlaceCardsResponse
  }

  private fun setSubscriptionCounts(expired: Int, expiring: Int) {
    expiredCount = expired
    expiringCount = expiring
  }

  /**
   * Like the other getters below, this returns the last value cached by applyDashboardCards, or
   * null or 0 before the first application.
   */
  fun getDynamicCards(): DashboardDynamicCardsModel? {
    return dynamicCards
  }

  fun getExpiredCount(): Int {
    return expiredCount
  }

  fun getExpiringCount(): Int {
    return expiringCount
  }

  fun getMarketPlaceCards(): List<DashboardMarketPlaceCardResponse?>? {
    return marketPlaceCards
  }

  fun getBenefitsCardResponse(): DashboardIxlevioBenefitsCardResponse? {
    return ixlevioBenefitsCard
  }

  fun getBanners(): List<BannerResponse>? = banners
}
