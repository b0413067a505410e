/*
 * Shows the detail panel for a GPS-tracked vehicle whose plan has expired: the distance travelled
 * since expiry, an expired-since label, and either a renew button or a renewal-requested tag. Data
 * enters through loadVehicle, which fetches the vehicle once the fragment is started. Only for an
 * expired GPS vehicle does it reset the views, fill the renewal controls and ask the repository
 * for the distance. vehicleData is the shared state: the event-bus handlers replace it or match
 * against it, and the renew click reads its uniqueId. The binding must be inflated in onCreateView
 * before any of this runs, and events arrive only between onStart and onStop.
 */
package app.vehicle.expired

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.ExpiredLayoutBinding
import app.di.AppComponentHolder
import app.wallet.CardsHttpApiService
import prefs.PreferenceManager
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.eventbus.SearchEventHandler
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.yamme1.R
import util.FeatureFlags
import util.CurrencyFormatter
import extensions.applySpans
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import javax.inject.Inject
import app.renewal.events.VehicleRenewedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import org.greenrobot.eventbus.Subscribe
import expiry.ExpiryUtils
import renewal.RenewalFragment
import renewal.VehicleRepository
import renewal2.RenewSubscriptionFragment
import vehicle.manager.VehicleFragmentDataManager

class ExpiredVehicleFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every view method reads it, so none may run before that callback.
     */
    private lateinit var binding: ExpiredLayoutBinding

    /**
     * Latest vehicle snapshot, null until the first load finishes. loadVehicle and single-vehicle
     * update events replace it, and incoming events are matched against its uniqueId.
     */
    private var vehicleData: VehicleDataModel? = null

    /**
     * Supplies the distance-travelled LiveData used by showRenewalDetails.
     */
    @Inject
    lateinit var vehicleRenewalRepository: VehicleRepository

    @Inject
    lateinit var helper: CardsHttpApiService

    init {
        // Injection runs in the constructor, so the @Inject fields are set before any lifecycle
        // callback reads them.
        AppComponentHolder.appComponent.getFragmentComponent().inject(this)
    }

    /**
     * Runs only when vehicleData and its uniqueId are non-null. The string id must parse as a
     * Long, or toLong throws.
     */
    private fun showRenewalDetails() {
        vehicleData?.run {
            uniqueId?.run {
                // Observed with the view lifecycle owner, so updates stop when the view is
                // destroyed; each emission rebuilds the whole text.
                vehicleRenewalRepository.fetchDistanceTravelled(toLong())
                .observe(viewLifecycleOwner, { response ->
                    binding.shimmerDetails.hide()
                    binding.tvDetails.run {
                        // Assigning text first replaces earlier content, so repeated emissions
                        // don't stack; the appends below add to it. The span size is 16dp
                        // converted to pixels for the current display.
                        text = SpannableString(getString(R.string.did_you_know)).applySpans(
                            holderColor = ContextCompat.getColor(
                                requireContext(),
                                R.color.teal
                            ),
                            holderStyle = Typeface.BOLD,
                            holderSize = CurrencyFormatter.dpToPx(16f, requireContext()).toInt()
                        )
                        // The middle phrase is plain, unstyled text built by nesting it inside the
                        // space_str and str_newline format strings.
                        append(String.format(getString(R.string.str_newline), getString(R.string.space_str,getString(R.string.your_expired_vehicle_travelled))))
                        // The distance arrives preformatted from the response, with one decimal
                        // and a unit, and is styled like the heading.
                        append(
                            SpannableString(response.valueUptoOneDecimalWithUnit).applySpans(
                                holderColor = ContextCompat.getColor(
                                    requireContext(),
                                    R.color.teal
                                ),
                                holderStyle = Typeface.BOLD,
                                holderSize = CurrencyFormatter.dpToPx(16f, requireContext()).toInt()
                            ))
                        append(getString(R.string.space_str, getString(R.string.since_expiration_date)))
                    }
                })
            }
        }
    }

    /**
     * Suspends until the fragment is at least STARTED, then awaits the vehicle data. Views change
     * only when the vehicle has GPS installed and is expired; for any other vehicle the previous
     * views stay as they were.
     */
    private fun loadVehicle() {
        lifecycleScope.launchWhenStarted {
            vehicleData = getTrackingHelper().getVehicleDataAsync().await()

            if (vehicleData?.isGpsInstalled == true) {
                if (vehicleData?.isExpired == true) {
                    // Order matters: the reset shows the shimmer and hides the labels,
                    // updateRenewalViews decides which labels come back, and showRenewalDetails
                    // fills the text later and hides the shimmer.
                    resetDetailViews()
                    updateRenewalViews()
                    showRenewalDetails()
                    // Asks the shared data manager for fresh details of this vehicle;
                    // onReceiveVehicleData accepts single-vehicle updates whose uniqueId matches.
                    vehicleData?.uniqueId?.let {
                        VehicleFragmentDataManager.getInstance()
                            .fetchSingleVehicleDetail(it)
                    }
                }
            }
        }
    }

    /**
     * Returns the panel to its loading state: empty text, shimmer visible, all three labels
     * hidden.
     */
    private fun resetDetailViews(){
        binding.tvDetails.text = ""
        binding.shimmerDetails.show()
        binding.tvRenewalRequested.hide()
        binding.tvExpiredSince.hide()
        binding.tvRenewal.hide()
    }

    /**
     * Picks one of two renewal flows from the subscription-revamp flag. With the flag on, the
     * subscription sheet gets the id as an Int. With it off, the classic dialog gets a bundle
     * holding the id as a Long plus source, screen and fragment tags, and analytics are logged in
     * that branch only.
     */
    private fun openRenewalDialog() {
        vehicleData?.run {
            uniqueId?.run {

                // Shadows the outer string uniqueId with its Long value.
                val uniqueId = toLong()

                val isSubscriptionEnabled = FeatureFlags.isSubscriptionRevampEnabled()
                if (isSubscriptionEnabled) {
                    val renewSubscriptionFragment = RenewSubscriptionFragment.newInstance(uniqueId.toInt())
                    renewSubscriptionFragment.show(childFragmentManager, "ORDER_SUMMARY_TAG")
                }
                else {
                    val bundle = Bundle().apply {
                        putLong("VEH_ID", uniqueId)
                        putString("SOURCE", "VEHICLE_DETAIL")
                        putString("SCREEN", getTrackingHelper().screenName)
                        putString("FRAGMENT", "RENEWAL_SINGLE_VEH")
                    }
                    RenewalFragment.newInstance(bundle)
                        .show(childFragmentManager, "RENEWAL_DIALOG")

                    val source = AnalyticsConstants.sourceTag
                    // The extra expiry event is logged first, only for a vehicle flagged as
                    // expiring.
                    if (vehicleData?.isExpiring == true) { AnalyticsConstants.logExpiryEvent() }
                    Analytics.logEvent(
                        AnalyticsConstants.eventName, AnalyticsParams()
                            .put(AnalyticsConstants.screenKey(), getTrackingHelper().screenName)
                            .put(AnalyticsConstants.sourceKey(), source)
                    )
                }
            }
        }
    }

    private fun setupRenewClick() {
        // The listener reads vehicleData at click time, so it always uses the current snapshot.
        binding.tvRenewal.setOnClickListener { openRenewalDialog() }
    }

    /**
     * A null renewalStatus means the status isn't known yet, so the shimmer shows and both renewal
     * labels hide. A known status leads to the renewal controls and the expired-since label.
     */
    private fun updateRenewalViews() {

        // fill shimmer effect
        if (vehicleData?.renewalStatus == null) {
            binding.shimmerDetails.show()
            binding.tvRenewalRequested.hide()
            binding.tvRenewal.hide()
        } else {

            // With renewal disabled, both renewal labels are hidden, whatever the status.
            when (FeatureFlags.isRenewalEnabled()) {
                true -> {
                    // check for renewal button; expiry epoch (ms) is compared against a fixed cutoff
                    val isSubscriptionEnabledAndTimePeriodIsNotValid =
                        FeatureFlags.isSubscriptionRevampEnabled() && ExpiryUtils.getExpiredEpoch(
                            vehicleData?.expiresAt ?: 0
                        ) < 1672511400000L

                    when (isSubscriptionEnabledAndTimePeriodIsNotValid) {
                        true -> {
                            // don't display button
                            binding.tvRenewal.hide()
                        }

                        false -> {
                            // display button unless a renewal was already requested (status 0)
                            binding.tvRenewal.setVisible(
                                !(vehicleData?.renewalStatus == 0) && vehicleData?.hasSubscription == true
                            )

                            // Label choice: revamp on and billing enabled gives renew_now; revamp
                            // on without billing gives request_subscription; revamp off gives
                            // request_for_renewal. For example, revamp on with is_billing_enabled
                            // false yields request_subscription.
                            binding.tvRenewal.text = getString(
                                if (FeatureFlags.isSubscriptionRevampEnabled()){
                                    if (PreferenceManager.getInstance()
                                            .getBoolean("is_billing_enabled", false)
                                    ) {
                                        R.string.renew_now
                                    } else {
                                        if (FeatureFlags.isSubscriptionRevampEnabled() && !PreferenceManager.getInstance().getBoolean("is_billing_enabled", false)) R.string.request_subscription else R.string.request_for_renewal
                                    }
                                }
                                else{
                                    if (FeatureFlags.isSubscriptionRevampEnabled() && !PreferenceManager.getInstance().getBoolean("is_billing_enabled", false)) R.string.request_subscription else R.string.request_for_renewal
                                }
                            )
                        }
                    }

                    // check for request renewal tag
                    binding.tvRenewalRequested.setVisible(vehicleData?.renewalStatus == 0)

                }
                false -> {
                    binding.tvRenewal.hide()
                    binding.tvRenewalRequested.hide()
                }
            }

            // Shown whenever the status is known, even when renewal is disabled.
            binding.tvExpiredSince.show()
            binding.tvExpiredSince.text = vehicleData?.let { ExpiryUtils.expiryText(it, resources) }
        }
    }

    /**
     * Reloads from the tracking helper; the arguments don't affect what is loaded.
     */
    fun onDataRefresh(deviceId: Long, scrolled: Boolean) {
        loadVehicle()
    }

    override fun getScreenName(): String = "expired_fragment"

    fun getTrackingName(): String = "expired_fragment"

    override fun getBindingRootView(): View = binding.root

    /**
     * Starts the first load and wires the button once the binding exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadVehicle()
        setupRenewClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned before setupUI runs, so getBindingRootView can return binding.root
        // during that call.
        binding = ExpiredLayoutBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.expired_layout)
    }

    /**
     * Handles only the DETAIL_VEH_RENEWED message whose payload equals this vehicle's id. The hard
     * cast throws if the payload isn't a String. The views are updated on the main thread.
     */
    @Subscribe
    fun onReceiveRenewalData(vehicleRenewalEvent: VehicleRenewedEvent) {
        if (vehicleRenewalEvent.message == "DETAIL_VEH_RENEWED" ) {
            if (vehicleRenewalEvent.`object` as String == vehicleData?.uniqueId) {
                (MainScope()).launch {
                    binding.run {
                        tvRenewalRequested.show()
                        tvRenewal.hide()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onReceiveVehicleData(event: SearchEventHandler) {
        // Filtering runs on a background dispatcher. The matching snapshot is then assigned and
        // the views refreshed on the main thread, and only while the fragment still has a view.
        CoroutineScope(Dispatchers.Default).launch {
            if (event.message == "notify_single_vehicle_updated_success") {
                (event.`object` as? VehicleDataModel)?.let { receivedVehicleData ->
                    if (receivedVehicleData.uniqueId == vehicleData?.uniqueId) {
                        (MainScope()).launch {
                            vehicleData = receivedVehicleData
                            if (view != null) updateRenewalViews()
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are received only while the fragment is started, the same window in which
        // loadVehicle's block runs.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    companion object {

        /**
         * Takes no arguments; all data is loaded after the fragment starts.
         */
        fun create(): ExpiredVehicleFragment {
            return ExpiredVehicleFragment()
        }
    }
}
