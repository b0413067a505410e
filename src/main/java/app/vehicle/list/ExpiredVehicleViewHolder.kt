/*
 * Binds one list row for an expired vehicle and routes its two click actions. setData paints the
 * number red and shows the expiry block only when renewalStatus is non-null. In that block,
 * feature flags, the subscription state and the end time decide whether the renew button and the
 * request-raised label appear. A row click posts a DetailEvent on the default EventBus. The renew
 * button opens one of two renewal dialogs, chosen by the subscription revamp flag. Both actions
 * find the vehicle by asking the lookup callback for the holder's current adapter position.
 */
package app.vehicle.list

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import app.binding.ExpiredVehicleItemBinding
import callback.VehicleLookupCallback
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.yamme1.R
import detail.DetailEvent
import expiry.ExpiryUtils
import expiry.ExpiryUtils.getExpiredEpoch
import extensions.gone
import extensions.showIf
import extensions.visible
import org.greenrobot.eventbus.EventBus
import renewal.RenewalFragment
import renewal2.RenewSubscriptionFragment
import util.FeatureFlags
import util.toVehicleId
import viewholder.BaseViewHolder

class ExpiredVehicleViewHolder(
    private val vehicleListItemBinding: ExpiredVehicleItemBinding,
    private val fragmentManager: FragmentManager,
    private val getVehicleCallback: VehicleLookupCallback<VehicleDataModel, Int>
) : BaseViewHolder<VehicleDataModel>(vehicleListItemBinding.root) {
    override fun setData(t: VehicleDataModel) {
        vehicleListItemBinding.vehicleNumberTv.setTextColor(
            ContextCompat.getColor(
                vehicleListItemBinding.root.context,
                R.color.cherry_red
            )
        )
        vehicleListItemBinding.vehicleNumberTv.text = t.vehicleNumber

        val renewalStatus = t.renewalStatus

        renewalStatus?.let {
            val fetchedIntState = it.toInt()
            val expireCl = vehicleListItemBinding.expireLayout.expireCl
            expireCl.visible()
            // The listener reads bindingAdapterPosition when the click happens, not when the row
            // is bound, so it finds the vehicle at the row's current place even after items above
            // it were inserted or removed.
            vehicleListItemBinding.expireLayout.renewNowTv.setOnClickListener {
                openRenewalDialog(
                    bindingAdapterPosition
                )
            }
            val requestRaisedTv = vehicleListItemBinding.requestRaisedTv
            // Shown only when the renewal flag is on, the status is non-zero and hasSubscription
            // is exactly true; a null hasSubscription counts as false.
            requestRaisedTv.showIf(
                FeatureFlags.isRenewalEnabled() && fetchedIntState != 0 && t.hasSubscription == true
            )
            // newFlow records that the revamp rule has already hidden the renew button, so the
            // legacy visibility rule below must not show it again.
            var newFlow = false
            if (FeatureFlags.isSubscriptionRevampEnabled()) {
                // A null expiresAt is passed on as 0.
                val endTimeInMillis: Long = getExpiredEpoch(t.expiresAt ?: 0)
                // epoch millis of 2022-12-31T18:30:00Z
                if (endTimeInMillis < 1672511400000) {
                    vehicleListItemBinding.expireLayout.renewNowTv.gone()
                    newFlow = true
                }
            }
            // Outside the revamp case, the renew button follows the same three-part condition as
            // requestRaisedTv, so the two always appear together. For example, with renewal on,
            // status 1 and hasSubscription true, both are shown; with status 0, both are hidden.
            if (!newFlow) {
                vehicleListItemBinding.expireLayout.renewNowTv.showIf(
                    (FeatureFlags.isRenewalEnabled() && fetchedIntState != 0 && t.hasSubscription == true)
                )
            }
            vehicleListItemBinding.expireLayout.expireDetailTv.text =
                ExpiryUtils.expiryText(t, itemView.context.resources)
        } ?: run {
            // Hiding the block is needed because a recycled row may still show it from an earlier
            // vehicle that had a renewal status.
            vehicleListItemBinding.expireLayout.expireCl.gone()
        }
    }

    override fun setListeners() {
        itemView.setOnClickListener {
            val pos = bindingAdapterPosition
            // A negative position means the holder is not bound to an adapter item at the moment.
            // The click is then dropped rather than asking the lookup callback for an invalid
            // index.
            if (pos < 0) return@setOnClickListener
            EventBus.getDefault().post(
                DetailEvent(
                    "open_veh_expired_fragment",
                    getVehicleCallback.onResponse(pos).uniqueId.toLong()
                )
            )
        }
    }

    private fun openRenewalDialog(pos: Int) {
        if (pos < 0) return
        // The revamp path passes the id through toVehicleId and shows the dialog under the tag
        // ORDER_SUMMARY_TAG; it logs no analytics event.
        if (FeatureFlags.isSubscriptionRevampEnabled()) {
            val orderSummaryFragment =
                RenewSubscriptionFragment.newInstance(
                    getVehicleCallback.onResponse(pos).uniqueId.toVehicleId()
                )
            orderSummaryFragment.show(
                fragmentManager,
                "ORDER_SUMMARY_TAG"
            )
        } else {
            // The legacy dialog gets the vehicle id as a Long under VEH_ID and a FRAGMENT value
            // that selects the single-vehicle renewal. The open event is logged only on this path,
            // right after show.
            val bundle = Bundle()
            bundle.putLong("VEH_ID", getVehicleCallback.onResponse(pos).uniqueId.toLong())
            bundle.putString("FRAGMENT", "RENEWAL_SINGLE_VEH")
            val fragment = RenewalFragment.newInstance(bundle)
            fragment.show(fragmentManager, "RENEWAL_DIALOG")
            Analytics.logEvent(
                AnalyticsConstants.EVENT_RENEWAL_DIALOG_OPEN, AnalyticsParams()
                    .put(
                        AnalyticsConstants.PARAM_SOURCE,
                        AnalyticsConstants.VALUE_EXPIRED_VEHICLE
                    )
            )
        }
    }
}
