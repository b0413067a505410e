/*
 * Binds one tag model to a reused card row. setData resets a few shared views, starts a
 * cancellable vehicle-number lookup and shows or hides the status message, then styles the card by
 * status through showActiveIcons or showInactiveIcons. Taps reach the navigator in three ways. The
 * root listener opens the detail screen for status 11 using the last bound model. The apply and
 * incomplete buttons carry the tag's uniqueId in the view tag and go to the buy or apply screen
 * according to the buy_taltazo_flow toggle. The dispatched card's confirm action posts an EventBus
 * event.
 */
package taltazo

import android.view.View
import com.ixlevio.taltazo.model.TaltaZo
import com.yamme1.R
import databinding.FastagCardBinding
import formats.DateFormats
import app.di.AppComponentHolder
import events.AttachFastagDialogEvent
import extensions.applyBrandTint
import extensions.gone
import extensions.show
import toggles.FeatureToggleManager
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import viewholder.BaseViewHolder
import tracking.ClickAnalytics
import util.ThemeColors
import utils.AmountFormatter
import vehicle.manager.VehicleFragmentDataManager
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Binds one TaltaZo to a recycled card. The layout depends on the numeric status, and only statuses
 * 0, 1, 2, 3, 6, 7, 11 and 12 have a branch.
 */
class TaltazoCardViewHolder(val binding: FastagCardBinding) : BaseViewHolder<TaltaZo>(binding.root) {
    /**
     * Last model bound. It is read by the root click listener, which is set once in init and so
     * can't capture the model itself.
     */
    private var tag: TaltaZo? = null
    /**
     * Job of the pending vehicle-number lookup, kept so the next bind can cancel it.
     */
    private var vehicleNumberLookup: Job? = null

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * One shared instance serves every bind; the id to open is read from the clicked view's tag at
     * tap time, not captured here.
     */
    private val applyClickListener = View.OnClickListener { v ->
        onCardClick(v)
    }

    init {
        // Fills activityNavigator before any listener can fire.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        initClickListeners()
    }

    override fun setData(taltazo: TaltaZo) {
        tag = taltazo
        // Only these views are reset up front. The status message is reset by showStatusMessage,
        // and each branch sets the other views it uses.
        binding.groupCardBalance.gone()
        binding.tvCta.gone()

        loadVehicleNumber(taltazo)
        showStatusMessage(taltazo)
        // Cleared so a listener left from an earlier bind can't fire on this row.
        binding.vehicleNumber.setOnClickListener(null)

        when (taltazo.status) {
            0, 1 -> {
                showInactiveIcons()
                binding.tvSerialNumber.text = taltazo.serialNumber
                binding.lastTxnTime.gone()
                binding.cardState.gone()
                binding.buttonApply.show()
                binding.buttonApply.setOnClickListener(applyClickListener)
                // Read back by dispatchTagAction when the button is tapped.
                binding.buttonApply.tag = taltazo.uniqueId
                // Show "Buy" when the buy flow is enabled, "Apply" otherwise
                binding.buttonApply.text = if (FeatureToggleManager.getInstance()
                        .isEnabled("buy_taltazo_flow"))
                    binding.root.context.getString(R.string.buy_text)
                else
                    binding.root.context.getString(R.string.apply)
            }
            // Statuses 3 and 6 share the under-verification look.
            3, 6 -> {
                showInactiveIcons()
                binding.buttonApply.gone()
                binding.tvSerialNumber.text = taltazo.serialNumber
                binding.lastTxnTime.gone()
                binding.cardState.show()
                binding.cardState.setText(R.string.under_verification)
                binding.cardState.setTextColor(ThemeColors.getThemeColor(R.color.awaiting_data_color))
            }
            7 -> {
                showInactiveIcons()
                binding.buttonApply.gone()
                binding.tvSerialNumber.text = taltazo.serialNumber
                binding.lastTxnTime.gone()
                binding.vehicleImg.show()
                binding.cardState.show()
                binding.cardState.setText(R.string.dispatched)
                binding.cardState.setTextColor(ThemeColors.getThemeColor(R.color.awaiting_data_color))
                binding.tvCta.show()
                binding.tvCta.setText(R.string.confirm_receipt)
                // The listener is replaced on each bind, so it always uses the TaltaZo bound most
                // recently.
                binding.tvCta.setOnClickListener {
                    onConfirmReceiptClick(taltazo, it)
                }
            }
            // The CTA here goes through the same buy/apply routing as buttonApply, but without the
            // card click count that onCardClick records.
            2 -> {
                showInactiveIcons()
                binding.buttonApply.gone()
                binding.tvSerialNumber.text = taltazo.serialNumber
                binding.lastTxnTime.gone()
                binding.cardState.show()
                binding.cardState.setText(R.string.incomplete)
                binding.cardState.setTextColor(ThemeColors.getThemeColor(R.color.cherry_red))
                binding.tvCta.tag = taltazo.uniqueId
                binding.tvCta.show()
                binding.tvCta.setText(R.string.buy_taltazo)
                binding.tvCta.setOnClickListener { onBuyClick(it) }
            }
            11 -> {
                showActiveIcons()
                binding.groupCardBalance.show()
                binding.buttonApply.gone()

                // A null amount leaves the text empty. Otherwise an amount of 150, for example,
                // becomes AmountFormatter.format(150.0) placed into the price_format string.
                val lastTxnAmount = taltazo.lastTxnAmount?.let {
                    String.format(binding.root.context.getString(R.string.price_format), AmountFormatter.format(it.toDouble()))
                } ?: ""

                binding.tvLastTxnAmount.text = lastTxnAmount
                binding.tvSerialNumber.text = taltazo.serialNumber
                binding.lastTxnTime.show()
                binding.vehicleImg.show()
                binding.vehicleNumber.show()
                binding.cardState.gone()

                // A null or non-positive timestamp shows no_transactions. A positive value is
                // taken by Date as epoch milliseconds and rendered as a date and a time joined by
                // str_comma_str.
                val timestamp = taltazo.lastTxnTs?.takeIf { it > 0 }?.let {
                    String.format(
                        binding.root.context.getString(R.string.str_comma_str),
                        DateFormats.dateFormat.format(Date(it)),
                        DateFormats.timeFormat().format(Date(it))
                    )
                } ?: binding.root.context.getString(R.string.no_transactions)

                // The toll name fills the second slot, capitalized, or empty when it is null.
                binding.lastTxnTime.text = String.format(
                    binding.root.context.getString(R.string.str_nextline_str),
                    timestamp,
                    taltazo.lastTxnTollName?.let { it.capitalize() } ?: ""
                )

                // Runs last in the branch so a blocked tag overrides the active colours and the
                // hidden cardState set above, while the balance and last transaction stay visible.
                if (taltazo.isUserBlocked || taltazo.isAdminBlocked) {
                    showInactiveIcons()
                    binding.cardState.show()
                    binding.cardState.setText(R.string.blocked_text)
                    binding.cardState.setTextColor(ThemeColors.getThemeColor(R.color.cherry_red))
                }
            }
            12 -> {
                showInactiveIcons()
                binding.buttonApply.gone()
                binding.tvSerialNumber.text = taltazo.serialNumber
                binding.lastTxnTime.gone()
                binding.cardState.show()
                binding.cardState.setText(R.string.rejected)
                binding.cardState.setTextColor(ThemeColors.getThemeColor(R.color.cherry_red))
            }
        }
    }

    override fun setListeners() {
        // No-op: use initClickListeners() instead
    }

    private fun initClickListeners() {
        binding.root.setOnClickListener { onRootClick(it) }
    }

    private fun onRootClick(v: View) {
        // Only status 11 tags open the detail; a tap on any other card does nothing here.
        if (tag?.status == 11) {
            activityNavigator.openTaltazoDetail(binding.root.context, tag?.uniqueId)
        }
    }

    private fun onCardClick(v: View) {
        dispatchTagAction(v)
        // Logged after navigation starts, with the row's current adapter position.
        ClickAnalytics.Tracker.trackEventWithCount("Cards", bindingAdapterPosition)
    }

    private fun onBuyClick(v: View) {
        dispatchTagAction(v)
    }

    private fun dispatchTagAction(v: View) {
        // The toggle is read again at tap time, so the screen that opens follows the current
        // toggle even if the button label was chosen under an earlier value.
        if (FeatureToggleManager.getInstance().isEnabled("buy_taltazo_flow")) {
            activityNavigator.openBuyTaltazo(v.context, v.tag as String)
        } else {
            activityNavigator.openApplyTaltazo(v.context, v.tag as String)
        }
    }

    private fun loadVehicleNumber(taltazo: TaltaZo) {
        // Prefer the number of the assigned vehicle, falling back to the one stored on the tag
        // (the lookup for the tag this row showed before is dropped, so it can't write over it)
        vehicleNumberLookup?.cancel()
        // Runs on the main dispatcher so the TextView can be written after await. A null vehicle
        // or a null number falls back to taltazo.vehicleNumber.
        vehicleNumberLookup = CoroutineScope(Dispatchers.Main).launch {
            binding.vehicleNumber.text = VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(taltazo.assignedTo).await()?.vehicleNumber ?: taltazo.vehicleNumber
        }
    }

    /**
     * Shows the tag's status message when the buy flow is enabled and the message is not blank;
     * otherwise the status TextView stays hidden.
     */
    private fun showStatusMessage(taltazo: TaltaZo) {
        if (FeatureToggleManager.getInstance().isEnabled("buy_taltazo_flow")) {
            taltazo.statusMessage?.takeIf { it.isNotBlank() }?.let { message ->
                binding.tvStatusMsg.text = message
                binding.tvStatusMsg.background.applyBrandTint()
                binding.tvStatusMsg.show()
            } ?: binding.tvStatusMsg.gone()
        } else {
            binding.tvStatusMsg.gone()
        }
    }

    /**
     * Paired with showInactiveIcons: both set the same five views, so whichever runs last in a
     * branch decides the card's colours.
     */
    private fun showActiveIcons() {
        binding.vehicleImg.setImageResource(R.drawable.ic_truck_icon_black)
        binding.ivToll.setImageResource(R.drawable.ic_toll_icon_black)
        binding.vehicleNumber.setTextColor(ThemeColors.getThemeColor(R.color.listprimary_black))
        binding.tvSerialNumber.setTextColor(ThemeColors.getThemeColor(R.color.listprimary_black))
        binding.tvLastTxnAmount.setTextColor(ThemeColors.getThemeColor(R.color.listprimary_black))
    }

    private fun showInactiveIcons() {
        binding.vehicleImg.setImageResource(R.drawable.ic_truck_icon_grey)
        binding.ivToll.setImageResource(R.drawable.ic_toll_icon_grey)
        binding.vehicleNumber.setTextColor(ThemeColors.getThemeColor(R.color.smalltext_lightgrey))
        binding.tvSerialNumber.setTextColor(ThemeColors.getThemeColor(R.color.smalltext_lightgrey))
        binding.tvLastTxnAmount.setTextColor(ThemeColors.getThemeColor(R.color.smalltext_lightgrey))
    }

    private fun onConfirmReceiptClick(model: TaltaZo, view: View) {
        // Posts the action name and the tag's uniqueId on the default EventBus for a subscriber to
        // act on.
        val event = AttachFastagDialogEvent("open_attach_taltazo_dialog", model.uniqueId)
        EventBus.getDefault().post(event)
    }
}
