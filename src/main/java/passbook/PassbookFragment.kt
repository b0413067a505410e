/*
 * Shows a wallet passbook screen whose behaviour depends on the integer "type" argument. Type 2
 * builds a YesWalletController, which also gets an optional payment-status object; any other type
 * builds a WalletPassbookController. Both controllers work on the same view binding. newInstance
 * packs these arguments, and setupController reads them, sets the title, logs a view event and
 * ties the controller to the view lifecycle. While started, the fragment listens on EventBus for a
 * request to open vehicle selection, and for type 2 it logs the time spent on stop. Report and
 * email actions go to the Yes Wallet controller's download listener and are dropped for other
 * types.
 */
package passbook

import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.wallet.fragment.BasePassbookController
import com.ixlevio.wallet.fragment.WalletPassbookController
import com.ixlevio.wallet.fragment.YesWalletController
import com.ixlevio.wallet.vehicleSelection.model.SelectionModel
import com.yamme1.R
import app.events.MessageEvent
import app.binding.FragmentWalletPassbookBinding
import events.PermissionEvent
import extensions.ViewExtensions
import callbacks.PassbookActions
import navigation.ActivityNavigator
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.EventTracker
import util.ToastUtils

class PassbookFragment : BaseFragment2(), PassbookActions {
    private lateinit var binding: FragmentWalletPassbookBinding
    /**
     * Navigator used both for the vehicle-selection screen and for the load money screen.
     */
    private var vehicleSelector = ActivityNavigator()
    /**
     * Null until setupController runs and again after onDestroyView, so every use goes through a
     * safe call or cast.
     */
    private var passbookController: BasePassbookController? = null
    /**
     * Starts at 0 and is overwritten from the arguments by getScreenName and setupTitle; it
     * becomes null only when the fragment has no arguments, which turns openLoadMoney and the
     * stop-time analytics into no-ops.
     */
    private var passbookType: Int? = 0
    /**
     * Set in onStart and read in onStop, so each logged time covers one started period; for
     * example, a start at 10000 ms and a stop at 25000 ms logs 15000.
     */
    private var startTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getBindingRootView returns this binding's root, so the binding must exist before the
        // base class asks for it.
        binding = FragmentWalletPassbookBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_wallet_passbook)
    }

    override fun onDestroyView() {
        // Dropping the reference lets the controller, which holds the binding, be released
        // together with the view.
        passbookController = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDashboardEvent(dashboardEventBus: MessageEvent) {
        // Only this message string acts; other bus events are ignored. If the payload is absent or
        // of another type, a null vehicle list and a null all-selected flag are passed on.
        if (dashboardEventBus.message == "open_vehicle_selection_activity") {
            val selectionModel = dashboardEventBus.`object` as? SelectionModel
            vehicleSelector.openVehicleSelection(
                requireActivity(),
                selectionModel?.selectedVehicleList,
                selectionModel?.isAllSelected,
                getString(R.string.search_vehicle_search_hint),
                getString(R.string.select_vehicle),
                "source_passbook"
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child fragment gets the same result whichever one started the request, so children
        // must check the request code themselves.
        childFragmentManager.fragments.forEach { frag ->
            frag.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1003 is handled, and only the first result is checked. A grant posts a
        // permission event, while a denial or an empty, cancelled result posts nothing.
        if (requestCode == 1003) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault()
                    .post(PermissionEvent("permission_success_download"))
            }
        }
    }

    override fun getScreenName(): String? {
        // Also refreshes passbookType as a side effect; only type 2 gets a screen name and every
        // other type returns null.
        passbookType = arguments?.getInt(typeKey)
        return if (passbookType == 2) "Yes_wallet_passbook" else null
    }

    private fun setupTitle() {
        var toolbarTitle = getString(R.string.passbook)
        // A missing "type" key reads as 0, so the default passbook title is kept.
        passbookType = arguments?.getInt(typeKey)
        // Type 2 is the Yes Wallet passbook
        if (passbookType == 2) toolbarTitle = getString(R.string.yes_wallet_passbook)
        setTitle(toolbarTitle)
    }

    private fun trackScreenView(type: Int) {
        // Only the type 2 passbook logs this view event.
        if (type == 2) EventTracker.log(AnalyticsConstants.walletPassbookEvent())
    }

    override fun setupController(view: View) {
        setupTitle()
        // With no arguments, no controller is created, so later report or email requests do
        // nothing.
        arguments?.getInt(typeKey)?.let { type ->
            trackScreenView(type)
            passbookController = if (type == 2) {
                val pgCheckStatusResponse =
                    arguments?.getParcelable<PgCheckStatusResponse>("PG_RESPONSE_OBJ")
                YesWalletController(
                    binding,
                    type,
                    childFragmentManager,
                    this,
                    pgCheckStatusResponse
                )
            } else WalletPassbookController(binding, type)
            // The controller observes the view's lifecycle, so it ends together with the binding.
            passbookController?.let(viewLifecycleOwner.lifecycle::addObserver)
        }
        // The base setup runs only after the controller exists.
        super.setupController(view)
    }

    fun openLoadMoney() {
        passbookType?.let {
            // The current type is passed to the load money screen; without a network, only a toast
            // is shown.
            if (NetworkUtils.isNetworkAvailable())
                vehicleSelector.openLoadMoney(requireActivity(), it)
            else ToastUtils.showToast(R.string.no_internet)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means vehicle-selection events reach the
        // fragment only while it is started.
        ViewExtensions.registerEventBus(this)
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        ViewExtensions.unregisterEventBus(this)
        // Runs after unregistering, and startTime holds the last onStart, so each started period
        // is logged on its own.
        sendPassbookAnalytics()
    }

    override fun initSearch(searchView: SearchView?) {}

    override fun onMenuItemActionExpand() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment =
            childFragmentManager.findFragmentById(R.id.date_time_picker)
        // The picker child is looked up by its container id; if it is missing or of another type,
        // no host is set.
        if (fragment is DatePickerFragment) fragment.setHost(DatePickerFragment.Host.WALLET_PASSBOOK)
    }

    private fun sendPassbookAnalytics() {
        passbookType?.let {
            // Only type 2 sends the time-spent event and the screen track; apply on
            // AnalyticsTracker gives access to defaultProperties and trackScreen.
            if (it == 2) AnalyticsTracker.apply {
                Analytics.logEvent(
                    AnalyticsConstants.passbookTimeEvent(), defaultProperties(), AnalyticsParams()
                        .put(
                            AnalyticsConstants.timeSpentKey(),
                            System.currentTimeMillis() - startTime
                        )
                )
                trackScreen("Yes Wallet Passbook")
            }
        }
    }

    override fun getBindingRootView(): View = binding.root

    companion object {
        private const val typeKey = "type"

        fun newInstance(
            passbookType: Int,
            pgCheckStatusResponse: PgCheckStatusResponse?
        ): PassbookFragment {
            val args = Bundle()
            args.putInt(typeKey, passbookType)
            // The response is stored only when given, so setupController reads null otherwise.
            pgCheckStatusResponse?.let {
                args.putParcelable("PG_RESPONSE_OBJ", pgCheckStatusResponse)
            }
            val fragment = PassbookFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only a YesWalletController has a download listener; for other types, or with no controller,
     * the request is dropped.
     */
    override fun requestPassbookReport() {
        (passbookController as? YesWalletController)?.downloadListener?.requestPassbookReport()
    }

    override fun sendPassbookEmail(token: String, email: String?) {
        (passbookController as? YesWalletController)?.downloadListener?.sendPassbookEmail(
            token,
            email
        )
    }
}
