/*
 * Builds the result page from what the parent dialog holds, namely the counts and the vehicles
 * that failed. It adds a line for failures only when there are any.
 */
package app.renewal.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.renewal.callbacks.RenewalInterface
import com.yamme1.R

/**
 * Shown once renewal was requested: the vehicles it could not be requested for, if any, and how
 * many vehicles are still due (expired, expiring soon).
 */
class ConfirmationFragment : Fragment() {
    /**
     * A parent that does not implement RenewalInterface throws ClassCastException here.
     */
    private val renewalInterface: RenewalInterface by lazy { parentFragment as RenewalInterface }

    companion object {
        fun create() = ConfirmationFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The pair's first value is the expired count and its second is the expiring count.
        val (expired, expiring) = renewalInterface.getCounts()
        layout.addView(TextView(inflater.context).apply { setText(R.string.renewal_requested) })
        // An empty string means every vehicle was requested, and the not-requested line is then
        // left out.
        renewalInterface.getVehicleCount().takeIf { it.isNotEmpty() }?.let { failed ->
            layout.addView(TextView(inflater.context).apply { text = getString(R.string.renewal_not_requested_for, failed) })
        }
        // The still-due line is always added, even when both counts are zero.
        layout.addView(TextView(inflater.context).apply { text = getString(R.string.renewal_still_due, expired, expiring) })
        return layout
    }
}
