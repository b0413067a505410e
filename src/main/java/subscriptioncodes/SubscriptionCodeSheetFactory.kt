/*
 * The factory stores the title in the sheet's arguments, and the sheet reads it back under the
 * same TITLE key. The codes themselves are not passed. The sheet reads them from the
 * RenewSubscriptionNavGraphViewModel it shares with the host activity, and a null
 * orderSubscriptions shows an empty list.
 */
package subscriptioncodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SubscriptionCodeSheetBinding
import app.renewsubscription.ui.OrderSubscriptionsAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import renewsubscription.viewmodel.RenewSubscriptionNavGraphViewModel

/** Makes the sheet that lists every subscription (or asset) of an order's line item. */
object SubscriptionCodeSheetFactory {
    fun newInstance(title: String?): SubscriptionCodeSheet = SubscriptionCodeSheet().apply {
        arguments = Bundle().apply { putString(SubscriptionCodeSheet.TITLE, title) }
    }
}

/** Lists the codes the activity's view model holds in orderSubscriptions, under the title. */
class SubscriptionCodeSheet : BottomSheetDialogFragment() {
    /**
     * activityViewModels returns the activity's instance, the same one its other fragments see,
     * not a view model owned by the sheet.
     */
    private val viewModel: RenewSubscriptionNavGraphViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SubscriptionCodeSheetBinding.inflate(inflater, container, false)
        binding.titleTv.text = arguments?.getString(TITLE)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets a new mutable copy taken at creation. Assigning a new list to the view
        // model later does not change what an open sheet shows.
        binding.recyclerView.adapter = OrderSubscriptionsAdapter(viewModel.orderSubscriptions.orEmpty().toMutableList())
        return binding.root
    }

    companion object {
        const val TITLE = "title"
    }
}
