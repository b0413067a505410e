/*
 * Drives a multi-step vehicle renewal dialog. It registers four step fragments with a
 * FragmentSwitcher and records the current step tag. It logs analytics events chosen by that step
 * and by renewalAction. It also sends the selected vehicle ids with a three-string payload to the
 * repository. getScreen must run before advanceStep or getFragment, because tabManager stays null
 * until then and those calls do nothing or return null. The payload is stored by
 * setContactDetails, and both it and selectedVehicleIds must be set before submitRenewal sends
 * anything.
 */
package vehicle.renewal

import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ScreenEventLogger
import app.di.AppComponentHolder
import app.renewal.vehicle.AllVehiclesRenewalFragment
import app.renewal.vehicle.ConfirmationFragment
import app.renewal.vehicle.DistanceInfoFragment
import app.renewal.vehicle.SingleVehicleRenewalFragment
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.FragmentSwitcher
import renewal.VehicleRepository
import vehicle.VehiclesRepository
import vehicle.manager.VehicleFragmentDataManager

class VehicleRenewalDialogViewModel : ViewModel() {
    @Inject
    lateinit var vehicleRenewalRepository: VehicleRepository

    @Inject
    lateinit var vehiclesRepository: VehiclesRepository

    /**
     * Holds the tag of the current step and starts at the same tag the switcher is given as its
     * default. Only advanceStep changes it.
     */
    private var renewalStep: String = "RENEWAL_ALL_VEH"
    /**
     * Only "RENEW_SINGLE" maps to the single-renewal analytics value. Any other string,
     * "RENEW_AGAIN" included, maps to the all-renewal value.
     */
    var renewalAction: String = "RENEW_ALL"
    var sourceScreen: String? = null
    var detailTitle: String? = null
    private var tabManager: FragmentSwitcher? = null
    var selectedVehicleIds: List<Long>? = null
    /**
     * The three strings are passed in this order to sendVehicleMessage. The value stays null until
     * setContactDetails is called.
     */
    private var renewalPayload: Triple<String, String, String>? = null
    var pageCounts: Pair<Int, Int>? = null
    /**
     * Written by setFailureText only after its lookups finish, so reading it right after that call
     * can still give the old value.
     */
    var failureText: String? = null

    init {
        AppComponentHolder.get().component().inject(this)
    }

    private fun createAllVehiclesFragment(): Fragment {
        return AllVehiclesRenewalFragment.create()
    }

    private fun createSingleVehicleFragment(): Fragment {
        return SingleVehicleRenewalFragment.create()
    }

    private fun createContactDetailsFragment(): Fragment {
        return DistanceInfoFragment.create()
    }

    private fun createConfirmationFragment(): Fragment {
        return ConfirmationFragment.create()
    }

    private fun trackRenewEvent() {
        ScreenEventLogger.logEvent(
            AnalyticsConstants.renewEventName(),
            screenName(),
            AnalyticsParams().put(AnalyticsConstants.renewalActionKey(), renewalEventName())
        )
    }

    private fun trackPrimaryAction() {
        ScreenEventLogger.logEvent(
            AnalyticsConstants.primaryActionScreen(),
            screenName()
        )
    }

    private fun trackConfirmAction() {
        ScreenEventLogger.logEvent(
            AnalyticsConstants.confirmActionScreen(),
            screenName()
        )
    }

    private fun trackConfirmationView() {
        ScreenEventLogger.logEvent(
            AnalyticsConstants.confirmationScreen(),
            screenName()
        )
    }

    private fun trackRenewSingle() {
        ScreenEventLogger.logEvent(
            AnalyticsConstants.renewSingleEvent(),
            screenName(),
            AnalyticsParams().put(AnalyticsConstants.renewalActionKey(), renewalEventName())
        )
    }

    private fun trackRenewAgain() {
        ScreenEventLogger.logEvent(
            AnalyticsConstants.renewAgainEvent(),
            screenName(),
            AnalyticsParams().put(AnalyticsConstants.renewalActionKey(), renewalEventName())
        )
    }

    private fun trackRenewAll() {
        ScreenEventLogger.logEvent(
            AnalyticsConstants.renewAllEvent(),
            screenName(),
            AnalyticsParams().put(AnalyticsConstants.renewalActionKey(), renewalEventName())
        )
    }

    private fun renewalEventName(): String {
        return when (renewalAction) {
            "RENEW_SINGLE" -> AnalyticsConstants.renewSingleValue()
            else -> AnalyticsConstants.renewAllValue()
        }
    }

    /**
     * On the detail screen the stored title is used, with a fixed fallback when it is null. Any
     * other source, including null, reports "Vehicles".
     */
    private fun screenName(): String {
        return if (sourceScreen == "VEHICLE_DETAIL") {
            detailTitle ?: "Vehicle Detail"
        } else {
            "Vehicles"
        }
    }

    fun getExpiredVehicles(): LiveData<ExpiredExpiringVehicleListModel> {
        return vehicleRenewalRepository.fetchExpiredVehicles()
    }

    /**
     * In the confirmation step the primary button logs a primary action. In every other step it
     * logs renew-again.
     */
    fun onRenewClick() {
        if (renewalStep == "RENEWAL_CONFIRMATION") {
            trackPrimaryAction()
        } else {
            trackRenewAgain()
        }
    }

    fun onSecondaryClick() {
        if (renewalStep == "RENEWAL_CONFIRMATION") {
            trackConfirmAction()
        } else {
            trackRenewSingle()
        }
    }

    /**
     * An unknown tag logs nothing. In the all-vehicles step, the action "RENEW_AGAIN" logs the
     * generic renew event, whose parameter still carries the all-renewal value from
     * renewalEventName.
     */
    fun trackCurrentStep() {
        when (renewalStep) {
            "RENEWAL_ALL_VEH" -> {
                if (renewalAction == "RENEW_AGAIN") {
                    trackRenewEvent()
                } else {
                    trackRenewAll()
                }
            }
            "RENEWAL_SINGLE_VEH" -> trackRenewEvent()
            "RENEWAL_CONTACT_DETAILS" -> trackRenewEvent()
            "RENEWAL_CONFIRMATION" -> trackConfirmationView()
        }
    }

    /**
     * A null list skips the fetch. Whatever the repository returns is not passed back to the
     * caller.
     */
    fun syncVehicles(vehicleIds: List<Long>?) {
        if (vehicleIds != null) {
            vehiclesRepository.fetchVehiclesByIds(vehicleIds)
        }
    }

    fun submitRenewal(): MutableLiveData<Pair<Boolean, MessageSuccessErrorModel?>>? {
        // Both mutable properties are copied to locals so the null check holds for the call. If
        // either is missing the result is null, and callers must handle that.
        val payload = renewalPayload
        val vehicleIds = selectedVehicleIds
        return if (payload != null && vehicleIds != null) {
            vehicleRenewalRepository.sendVehicleMessage(
                payload.first,
                payload.second,
                payload.third,
                vehicleIds
            )
        } else {
            null
        }
    }

    fun setContactDetails(payload: Triple<String, String, String>?) {
        renewalPayload = payload
    }

    // Builds a comma-separated list of vehicle numbers for the failed vehicle ids
    fun setFailureText(failures: LinkedHashMap<String, String>?) {
        // Only the map's keys are used, in their insertion order. With keys "3" and "8" whose
        // numbers are A and B, the text is "A, B". Ids with no vehicle or no number are skipped.
        // The separator is added only when text is already present, so there is never a leading
        // comma. A null map clears the text.
        viewModelScope.launch {
            if (failures == null) {
                failureText = null
                return@launch
            }
            val text = StringBuilder()
            for (vehicleId in failures.keys) {
                val vehicle = VehicleFragmentDataManager.getInstance()
                    .getVehicleByIdStringAsync(vehicleId).await()
                vehicle?.vehicleNumber?.let {
                    if (text.isNotEmpty()) {
                        text.append(", ")
                    }
                    text.append(it)
                }
            }
            failureText = text.toString()
        }
    }

    fun getFragment(tag: String): Fragment? {
        return tabManager?.fragmentManager?.findFragmentByTag(tag)
    }

    fun getStep(): String {
        return renewalStep
    }

    /**
     * The step is recorded before the commit, so getStep returns the new tag even when no switcher
     * exists yet.
     */
    fun advanceStep(position: Int, tag: String) {
        renewalStep = tag
        tabManager?.getFragment(tag)?.commit(position, false)
    }

    // Registers every renewal step with the fragment switcher
    fun getScreen(childFragmentManager: FragmentManager) {
        // Calling this again replaces the switcher and its registrations. The default tag matches
        // the initial renewalStep.
        tabManager = FragmentSwitcher(childFragmentManager, "RENEWAL_ALL_VEH")
        tabManager?.register("RENEWAL_ALL_VEH", -1) { createAllVehiclesFragment() }
        tabManager?.register("RENEWAL_SINGLE_VEH", -1) { createSingleVehicleFragment() }
        tabManager?.register("RENEWAL_CONTACT_DETAILS", -1) { createContactDetailsFragment() }
        tabManager?.register("RENEWAL_CONFIRMATION", -1) { createConfirmationFragment() }
    }
}
