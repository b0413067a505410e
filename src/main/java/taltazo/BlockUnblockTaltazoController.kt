/*
 * Binds one taltazo's block state and spending-limit details to a layout, and turns taps into
 * dialogs, navigation or API calls. The constructor loads the item and vehicle number. onStart
 * registers for bus events, injects dependencies, then runs setupListeners and setData. setData
 * rebuilds every view from the data manager, detaching the switch listener first and reattaching
 * it last so its own writes never count as user toggles. Block and unblock go from a confirmation
 * dialog event, through the API service, to manager notifications, which then refresh the view or
 * revert the switch.
 */
package taltazo

import analytics.AnalyticsConstants
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.yamme1.R
import databinding.BlockUnblockFastagBinding
import app.di.AppComponentHolder
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import taltazo.limit.LimitingTaltazoDescription
import taltazo.limit.LimitingTaltazoEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import util.DateFormatter
import util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager

/**
 * Drives the block switch and limit section for one taltazo. onStart must run before setData or any
 * click, because the injected fields stay unset until then.
 */
class BlockUnblockTaltazoController(private val binding: BlockUnblockFastagBinding,
                                   private val taltazoNumber: String?,
                                   private val fragmentManager: FragmentManager) {

    @Inject
    lateinit var activityNavigator: ActivityNavigator
    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    @Inject
    lateinit var mainCoroutineDispatcher: MainCoroutineDispatcher

    private var taltaZo: TaltaZo? = null

    /**
     * Parsed limit description from the last setData; while it is null, edit-limit taps do
     * nothing.
     */
    private var limitingRequest: LimitingTaltazoDescription? = null

    /**
     * Passed to the confirmation dialogs; stays empty when no item is loaded or the vehicle lookup
     * gives null.
     */
    private var vehicleNumber: String = ""

    /**
     * Captured from the inflated layout at construction, so setData can restore the user-blocked
     * text after an admin-blocked pass replaced it.
     */
    private val defaultBlockText: CharSequence = binding.tvBlock.text

    /**
     * Original alpha of the switch row; setData resets to it before it may dim the row to 0.3 for
     * admin blocks.
     */
    private val defaultBlockSwitchAlpha: Float = binding.blockSwitchLayout.alpha

    /**
     * Listeners are kept as fields so the same instances can be detached and reattached around
     * programmatic switch changes.
     */
    private val createLimitClickListener = View.OnClickListener {
        onCreateLimitClick(it) }

    private val editLimitClickListener = View.OnClickListener {
        onEditLimitClick(it) }

    private val blockSwitchListener = CompoundButton.OnCheckedChangeListener {
        button, isChecked -> onBlockSwitchChanged(button, isChecked)
    }

    /**
     * Runs before injection, and loadTaltaZo uses only singleton managers, so it needs no injected
     * field.
     */
    init {
        loadTaltaZo(taltazoNumber)
    }

    /**
     * Detaches the listener while unchecking, so reverting the switch does not re-enter
     * onBlockSwitchChanged and open another dialog; checkSwitch does the same for the checked
     * state.
     */
    private fun uncheckSwitch() {
        with(binding.blockSwitch) {
            setOnCheckedChangeListener(null)
            isChecked = false
            setOnCheckedChangeListener(blockSwitchListener)
        }
    }

    private fun setData() {
        // Uses the injected main dispatcher because it awaits the vehicle lookup and then writes
        // views.
        CoroutineScope(mainCoroutineDispatcher).launch {
            // Detached first so that setting isChecked below is not taken as a user toggle;
            // setupListeners reattaches it at the end.
            clearSwitchListener()

            // Re-reads the item from the data manager, replacing what loadTaltaZo stored.
            taltaZo = taltazoNumber?.let { TaltaZoDataManager.getInstance().getItemFromId(it) }
            binding.tvVehicleNumber.text = VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(taltaZo?.assignedTo).await()?.vehicleNumber

            binding.blockSwitchLayout.setVisible(FeatureFlags.fastTagsPermissions()?.block == true, keepSpace = true)

            // Defaults are reset on every pass because an earlier admin-blocked pass may have
            // changed the text, alpha and enabled state of these reused views.
            binding.tvBlock.text = defaultBlockText
            binding.blockSwitchLayout.alpha = defaultBlockSwitchAlpha
            binding.blockSwitch.isEnabled = true
            // A user block takes precedence: if both flags are set, the default text shows and the
            // switch stays enabled. An admin-only block swaps in the wallet message, dims the row
            // and disables the switch.
            when {
                taltaZo?.isUserBlocked == true -> {
                    binding.tvBlock.show()
                }
                taltaZo?.isAdminBlocked == true -> {
                    binding.tvBlock.setText(R.string.add_money_to_yes_wallet_to_unblock_taltazo)
                    binding.blockSwitchLayout.alpha = 0.3f
                    binding.blockSwitch.isEnabled = false
                    binding.tvBlock.show()
                }
                else -> {
                    binding.tvBlock.hide()
                }
            }
            // Checked when either flag is set; for example, an admin-only block gives a checked
            // but disabled switch.
            binding.blockSwitch.isChecked = taltaZo?.isAdminBlocked == true || taltaZo?.isUserBlocked == true

            // An absent or JSON-null attribute counts as no limit, so the create-limit entry shows
            // instead.
            if (taltaZo?.limitingReqAtributes != null && taltaZo?.limitingReqAtributes?.isJsonNull == false) {
                val gson = Gson()
                limitingRequest = gson.fromJson<LimitingTaltazoDescription>(taltaZo?.limitingReqAtributes,
                    LimitingTaltazoDescription::class.java)
                // A limitAmount of -1 is handled like an unparsed limit and hides the limit
                // section; the create entry is still hidden below because attributes were present.
                if (limitingRequest == null || (limitingRequest?.limitAmount?.toInt() == -1)) {
                    setLimitingLayoutVisible(false)
                } else {
                    with (binding) {
                        tvLimitAmount.text = limitingRequest?.limitAmount.toString()

                        tvLimitDetail.text = limitingRequest?.limitDetail.toString()

                        // Any status other than active or breached, including null, falls into the
                        // deactivated branch with grey text.
                        when (limitingRequest?.limitStatus) {
                            DashboardActivity.ACTIVE_LIMIT -> {
                                tvLimitStatusLabel.text = binding.root.context.getString(R.string.active_since)
                                tvLimitStatusDate.text  = DateFormatter.formatEpoch(limitingRequest?.activeSince.toString())
                                tvLimitStatusDate.setTextColor(ContextCompat.getColor(binding.root.context, R.color.successtext_green))
                            }
                            DashboardActivity.BREACHED_LIMIT -> {
                                tvLimitStatusLabel.text = binding.root.context.getString(R.string.breached_at)
                                tvLimitStatusDate.text  = DateFormatter.formatEpoch(limitingRequest?.breachedAt.toString())
                                tvLimitStatusDate.setTextColor(ContextCompat.getColor(binding.root.context, R.color.red))
                            }
                            else -> {
                                tvLimitStatusLabel.text = binding.root.context.getString(R.string.deactivated_at)
                                tvLimitStatusDate.text  = DateFormatter.formatEpoch(limitingRequest?.deactivatedAt.toString())
                                tvLimitStatusDate.setTextColor(ContextCompat.getColor(binding.root.context, R.color.smalltext_lightgrey))
                            }
                        }
                    }
                    setLimitingLayoutVisible(true)
                }
                setCreateLimitVisible(false)
            } else {
                setLimitingLayoutVisible(false)
                setCreateLimitVisible(true)
            }
            setupListeners()
        }

    }

    private fun checkSwitch() {
        with(binding.blockSwitch) {
            setOnCheckedChangeListener(null)
            isChecked = true
            setOnCheckedChangeListener(blockSwitchListener)
        }
    }

    /**
     * Hiding ignores permissions, but showing also needs the createLimit permission.
     */
    private fun setCreateLimitVisible(visible: Boolean) {
        if (visible) {
            binding.createNewLimitRl.setVisible(FeatureFlags.fastTagsPermissions()?.createLimit == true, keepSpace = true)
        } else {
            binding.createNewLimitRl.hide()
        }
    }

    /**
     * Shown when either the readable or the createLimit permission is true; a null permission
     * object counts as false for both.
     */
    private fun setLimitingLayoutVisible(visible: Boolean) {
        if (visible) {
            binding.limitingLinearLayout.setVisible(
                FeatureFlags.fastTagsPermissions()?.isReadable ?: false
                        || (FeatureFlags.fastTagsPermissions()?.createLimit ?: false),
                keepSpace = true
            )
        } else {
            binding.limitingLinearLayout.hide()
        }
    }

    /**
     * Edit taps on the limit section are wired only with the createLimit permission, which also
     * shows the arrow.
     */
    private fun setupListeners() {
        with(binding) {
            blockSwitch.setOnCheckedChangeListener(blockSwitchListener)

            createNewLimitRl.setOnClickListener(createLimitClickListener)

            if (FeatureFlags.fastTagsPermissions()?.createLimit == true) {
                createLimitArrowIv.show()
                limitingLinearLayout.setOnClickListener(editLimitClickListener)
            } else {
                createLimitArrowIv.hide()
            }

        }
    }

    /**
     * Returns without tracking analytics for a null, empty or non-digit number. A blocked item,
     * read fresh from the data manager, gets a bus event instead of navigation.
     */
    private fun onCreateLimitClick(view: View) {
        if (taltazoNumber.isNullOrEmpty() || !TextUtils.isDigitsOnly(taltazoNumber)) {
            return
        }
        val itemFromId = taltazoNumber?.let { TaltaZoDataManager.getInstance().getItemFromId(it) }
        if (itemFromId?.isAdminBlocked == true || itemFromId?.isUserBlocked == true) {
            EventBus.getDefault().post(LimitingTaltazoEvent("CREATE_LIMIT_DIALOG"))
        } else {
            activityNavigator.openTaltazoLimit(binding.root.context,
                taltazoNumber)
        }
        // Tracked on both branches once the number check passes.
        TaltazoAnalytics.track(AnalyticsConstants.createLimitClickEvent())
    }

    private fun clearSwitchListener() {
        binding.blockSwitch.setOnCheckedChangeListener(null)
    }

    private fun loadTaltaZo(fastTagId: String?) {
        taltaZo = fastTagId?.let { TaltaZoDataManager.getInstance().getAndFetch(it) }
        // Leaves vehicleNumber unchanged when no item is found, and sets it to empty when the
        // vehicle lookup returns null.
        taltaZo?.let {
            vehicleNumber = VehicleFragmentDataManager.getInstance().getVehicleNumber2((it.assignedTo)) ?: ""
        }
    }

    private fun onEditLimitClick(view: View) {
        if (taltazoNumber.isNullOrEmpty() || !TextUtils.isDigitsOnly(taltazoNumber) || limitingRequest == null) {
            return
        }
        // Passes the last parsed description and its status, plus 1 when the cached item has a
        // user or admin block and 0 otherwise.
        activityNavigator.openEditLimit(binding.root.context,
            limitingRequest?.limitStatus,
            taltazoNumber,
            limitingRequest,
            if (taltaZo?.isUserBlocked == true || taltaZo?.isAdminBlocked == true) 1 else 0
        )
        TaltazoAnalytics.track(AnalyticsConstants.editLimitClickEvent())
    }

    /**
     * Toggling only opens a confirmation dialog. Block or unblock calls run on the "block_taltazo"
     * and "unblock_taltazo" events, and cancel events revert the switch.
     */
    private fun onBlockSwitchChanged(view: CompoundButton?, isChecked: Boolean) {
        // A checked switch means the user asked to block, so dialog type 0 opens; unchecked opens
        // type 1 for unblock.
        val analyticsValue = if (isChecked) {
            BlockUnblockConfirmationDialog.
            newInstance(0, vehicleNumber).show(fragmentManager,
                "block_taltazo_dialog")
            AnalyticsConstants.blockTaltazoEvent()
        } else {
            BlockUnblockConfirmationDialog.
            newInstance(1, vehicleNumber)
                .show(fragmentManager,
                    "unblock_taltazo_dialog")
            AnalyticsConstants.unblockTaltazoEvent()
        }
        TaltazoAnalytics.logEvent(analyticsValue)
    }

    /**
     * Delivered on the main thread, so handlers can write views and rerun setData directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaltazoDataReceived(event: TaltazoManagerNotifier) {
        when (event.message) {
            "notify_single_taltazo_updated_success" -> {
                // Redraws everything from the manager's current item.
                setData()
            }
            "taltazo_block_success" -> {
                ToastUtils.showToast(R.string.taltazo_blocked_successfully)
                // After a successful call the details are fetched again; the view is redrawn only
                // when the update notification arrives.
                taltazoNumber?.let { taltazoHttpApiService.getTaltazoInfoDetail(it) }
            }
            "taltazo_unblock_success" -> {
                ToastUtils.showToast(R.string.taltazo_unblocked_successfully)
                taltazoNumber?.let { taltazoHttpApiService.getTaltazoInfoDetail(it) }
            }
            "taltazo_block_failure" -> {
                ToastUtils.showErrorToast(event.getObject() as String)
                // The block failed after the user turned the switch on, so it goes back off
                // without reopening a dialog; an unblock failure does the reverse.
                uncheckSwitch()
            }
            "taltazo_unblock_failure" -> {
                ToastUtils.showErrorToast(event.getObject() as String)
                checkSwitch()
            }
            "block_taltazo" -> {
                // Sent after the user confirms the dialog; the outcome comes back as a success or
                // failure message.
                taltazoNumber?.let { taltazoHttpApiService.blockTaltazo(it) }
            }
            "unblock_taltazo" -> {
                taltazoNumber?.let { taltazoHttpApiService.unblockTaltazo(it) }
            }
            "block_cancel" -> {
                // Cancelling reverts the switch to its state before the toggle.
                uncheckSwitch()
            }
            "unblock_cancel" -> {
                checkSwitch()
            }
        }
    }

    fun onStart() {
        registerEventBus()
        AppComponentHolder.getComponent().subComponent.inject(this)
        setupListeners()
        setData()
    }

    fun onStop() {
        // Once unregistered, bus events no longer update these views; onStart registers again.
        unregisterEventBus()
    }

    /**
     * Reloads through getAndFetch, then redraws; unlike onStart it neither registers nor injects,
     * so onStart must have run first.
     */
    fun refresh() {
        loadTaltaZo(taltazoNumber)
        setData()
    }

    companion object {
    }

}
