/*
 * Shows one campaign as a vertical list of text views and buttons built in code. The campaign is
 * kept both in a field and as JSON in the arguments, so onCreate can rebuild it after the fragment
 * is recreated. showCampaign draws into the content layout only while a view exists. setCampaign
 * redraws when called after onCreateView, and onCreateView draws whatever campaign is set at that
 * moment.
 */
package campaign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import cta.CtaListener

/**
 * A campaign shown inside a page: its title, description and call-to-action buttons. A click on a
 * button is handed to the hosting fragment when it is a CtaListener.
 */
class CampaignFragment : Fragment() {

    /** The host of the campaign's page, told which of its filter tabs is picked. */
    interface Listener {
        fun onFilterTabSelected(selectedTab: Int)
    }

    private var campaign: InAppNotifResponse? = null
    private var content: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (campaign == null) {
            // Only an instance whose field is still empty reads the arguments; a campaign set
            // before onCreate is kept as is.
            campaign = arguments?.getString(KEY_CAMPAIGN)?.let { Gson().fromJson(it, InAppNotifResponse::class.java) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // Stored before showCampaign runs, since showCampaign draws nothing without it.
        content = layout
        showCampaign()
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a later setCampaign stores the campaign but adds no views to a destroyed
        // layout.
        content = null
    }

    fun getCampaign(): InAppNotifResponse? = campaign

    fun setCampaign(campaign: InAppNotifResponse) {
        this.campaign = campaign
        // This JSON copy in the arguments is what onCreate restores from when the field is empty.
        arguments = Bundle().apply { putString(KEY_CAMPAIGN, Gson().toJson(campaign)) }
        showCampaign()
    }

    private fun showCampaign() {
        val layout = content ?: return
        // Cleared before drawing, so repeated calls replace the views rather than add more.
        layout.removeAllViews()
        val campaign = campaign ?: return
        // listOfNotNull skips a null title or description, so a campaign with only a description
        // shows a single text view.
        listOfNotNull(campaign.title, campaign.description).forEach {
            layout.addView(TextView(layout.context).apply { text = it })
        }
        campaign.cta?.forEach { cta ->
            layout.addView(Button(layout.context).apply {
                text = cta.text
                // The parent fragment is looked up at click time; if it is not a CtaListener, the
                // click does nothing.
                setOnClickListener { (parentFragment as? CtaListener)?.onCtaClicked(cta) }
            })
        }
    }

    companion object {
        private const val KEY_CAMPAIGN = "campaign"

        /**
         * setCampaign runs before any view exists, so here it only fills the field and the
         * arguments.
         */
        fun newInstance(campaign: InAppNotifResponse): CampaignFragment =
            CampaignFragment().apply { setCampaign(campaign) }
    }
}
