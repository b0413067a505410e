/*
 * The dialog asks the cards API service for a share link for the vehicle id in its arguments, and
 * the link expires one hour after the click. The call's return value is not used. The result comes
 * back later as an AnalyticsEvent on the EventBus, and the dialog is subscribed only between
 * onStart and onStop, so it misses a result posted while it is stopped. On success the link
 * replaces the message text and opens the share chooser. On failure the message shows the event's
 * text, or a generic error when the event has none.
 */
package sharelocation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.di.AppComponentHolder
import app.events.AnalyticsEvent
import com.ixlevio.R
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shares a vehicle's live location: asks the backend for a tracking link that expires in an hour,
 * shows it and hands it to the share sheet.
 */
class ShareLocationDialog : DialogFragment() {

    /**
     * Both the click handler and the event handler update this view, so it is kept here. It is
     * null before onCreateView runs.
     */
    private var message: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_share_location, container, false)
        message = view.findViewById(R.id.share_location_message_tv)
        view.findViewById<Button>(R.id.share_location_button).setOnClickListener {
            message?.setText(R.string.share_location_generating)
            // The expiry is an absolute time in epoch milliseconds. For example, a click at
            // 1,000,000 ms asks for a link valid until 1,000,000 + 3,600,000 = 4,600,000.
            // requireArguments throws if no arguments were set.
            AppComponentHolder.get().cardsHttpApiService()
                .generateShareLink(requireArguments().getLong(VEHICLE_ID), System.currentTimeMillis() + LINK_VALIDITY_MILLIS)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLinkEvent(event: AnalyticsEvent) {
        // Every AnalyticsEvent on the bus reaches this subscriber, so any message other than these
        // two is ignored.
        when (event.message) {
            "link_generation_success" -> {
                // A success event is ignored when its first data item is missing, is not a
                // ShareLocationResponse, or has a null url. In that case the generating text stays
                // on screen.
                val url = (event.data.firstOrNull() as? ShareLocationResponse)?.url ?: return
                message?.text = url
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url),
                        getString(R.string.cta_share_location)
                    )
                )
            }
            "link_generation_failure" -> message?.text = event.data.firstOrNull() as? String ?: getString(R.string.error_message)
        }
    }

    companion object {
        private const val VEHICLE_ID = "vehicle_id"
        /**
         * 60 × 60 × 1000 = 3,600,000 ms, which is one hour. The L suffix makes the product a Long.
         */
        private const val LINK_VALIDITY_MILLIS = 60 * 60 * 1000L

        fun newInstance(vehicleId: Long) = ShareLocationDialog().apply { arguments = bundleOf(VEHICLE_ID to vehicleId) }
    }
}
