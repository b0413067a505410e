/*
 * Shows paginated notifications as list rows and reacts to taps on them. The adapter inflates one
 * layout per row and passes each loaded item to an inner view holder. The holder fills in the
 * title, the description and an optional timestamp. On a tap it logs an analytics event and opens
 * the item's deep link through the hosting activity's navigator.
 */
package app.notification

import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.NotificationItemBinding
import com.ixlevio.common.base.BasePaginatedListAdapter
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.notificationCentre.model.NotificationModel
import com.yamme1.R
import extensions.hideView
import extensions.showView
import formats.DateFormats
import util.DateFormatter
import viewholder.BaseViewHolder
import java.util.Date

class NotificationAdapter :
    BasePaginatedListAdapter<NotificationModel>() {

    override fun getLayoutResId(position: Int) = R.layout.item_notification_list

    override fun createViewHolder(
        itemViewType: Int,
        viewType: View,
        parent: ViewGroup,
    ): BaseViewHolder<NotificationModel> {
        val binding =
            NotificationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<NotificationModel>,
        position: Int,
    ) {
        // When getItem returns null for this position, setData is skipped, so a recycled row keeps
        // the content it showed before.
        getItem(position)?.let { holder.setData(it) }
    }

    inner class NotificationViewHolder(
        private val itemBinding: NotificationItemBinding,
    ) : BaseViewHolder<NotificationModel>(itemBinding.root) {

        /**
         * Sends one event per tap to the Firebase provider, with the notification kind as its only
         * parameter.
         */
        private fun trackClick(notificationType: String) {
            AnalyticsTracker.trackEvent(
                "app_notifcenter_card",
                AnalyticsParams().apply {
                    put("notification_type", notificationType)
                },
                AnalyticsTracker.AnalyticsProvider.FIREBASE,
            )
        }

        override fun setData(t: NotificationModel) {
            itemBinding.titleTv.text = t.title
            itemBinding.descriptionTv.text = t.description

            // The time view is shown again before it is filled because recycled rows may have
            // hidden it. A missing timestamp hides it instead.
            t.timeStamp?.toLong()?.let { time ->
                itemBinding.timeTv.showView()
                // Notifications from the current day show only the time plus the "today" label
                itemBinding.timeTv.text =
                    if (DateFormatter.dayKey(millis = time) == DateFormatter.dayKey(millis = System.currentTimeMillis())) {
                        String.format(
                            itemBinding.root.context.getString(R.string.str_comma_str),
                            DateFormats.timeFormat().format(Date(time)),
                            itemBinding.root.context.getString(R.string.today),
                        )
                    } else {
                        DateFormats.dateTimeFormat().format(Date(time))
                    }
            } ?: itemBinding.timeTv.hideView()

            // The listener is replaced on every bind. The deep link is read at tap time through
            // bindingAdapterPosition, while the tracked kind comes from the item bound here.
            itemBinding.root.setOnClickListener {
                trackClick(t.kind)
                (itemBinding.root.context as? ToolbarActivity)?.navigator?.openDeepLink(
                    itemBinding.root.context,
                    getItem(bindingAdapterPosition)?.deeplink,
                    false,
                )
            }
        }

        /**
         * Click handling is set up in setData, so there is nothing to do here.
         */
        override fun setListeners() {}
    }
}
