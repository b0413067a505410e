/*
 * Displays one limit from the parcelled argument and pages that taltazo's transactions into a
 * RecyclerView. onViewCreated sets up the adapter over the transactions list, requests the first
 * page, then calls bindLimit, which registers on the EventBus and picks one of three display
 * states from limitStatus. Responses arrive in onEventMainThread: transaction pages are appended
 * to the shared list, and deactivate or reapply results finish the activity. The action button's
 * tag records which state was chosen, so the click handler knows whether to deactivate or open the
 * create screen.
 */
package taltazo.limit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TaltazoLimitBinding
import app.di.AppComponentHolder
import com.google.gson.Gson
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.wallet.model.NewPassbookData
import com.yamme1.R
import extensions.hide
import extensions.show
import taltazo.PassbookAdapter
import javax.inject.Inject
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.DateFormatter
import util.ToastUtils

/**
 * Shows one taltazo limit and that taltazo's transactions. It reads the arguments "limit_obj",
 * "taltazo_id" and "IS_BLOCKED" written by create(), and gets API results as LimitingTaltazoEvent
 * posts on the EventBus.
 */
class LimitDetailFragment : Fragment() {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var limitingTaltazoApiService: LimitingTaltazoApiService

    private var limitDescription: LimitingTaltazoDescription? = null

    lateinit var binding: TaltazoLimitBinding

    /**
     * The adapter holds this same list, so appending to it and notifying is enough to show new
     * rows. Its size is also the offset of the next page.
     */
    private val transactions = ArrayList<NewPassbookData>()

    private lateinit var transactionAdapter: PassbookAdapter

    /**
     * Used only for the first request; later pages are sized from transactions.size.
     */
    private val pageSize = 10

    private val confirmDialogTag = "CONFIRM_DEACTIVATE_LIMIT_DIALOG"

    /**
     * Stored as the action button's tag: 1 opens the create-limit screen and 0 asks to confirm
     * deactivation.
     */
    private val createTag = 1
    private val deactivateTag = 0


    /**
     * Injection runs at construction, so both injected fields are set before any lifecycle
     * callback uses them.
     */
    init {
        AppComponentHolder.component().appComponent().inject(this)
    }

    companion object {
        fun create(
            limitingTaltazoDescription: LimitingTaltazoDescription,
            taltazoId: String,
            isBlocked: Int
        ): LimitDetailFragment {
            val fragment = LimitDetailFragment()

            val arguments = Bundle()
            arguments.putParcelable("limit_obj", limitingTaltazoDescription)
            arguments.putString("taltazo_id", taltazoId)
            arguments.putInt("IS_BLOCKED", isBlocked)

            fragment.arguments = arguments

            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(limitingTaltazoEvent: LimitingTaltazoEvent) {
        when (limitingTaltazoEvent.message) {
            LimitingTaltazoEvent.deactivateSuccess() -> {
                ToastUtils.show(getString(R.string.deactivation_success))
                activity?.finish()
            }
            LimitingTaltazoEvent.deactivateFailure() -> {
                ToastUtils.show(limitingTaltazoEvent.`object`.toString())
            }
            LimitingTaltazoEvent.reapplySuccess() -> {
                ToastUtils.show(getString(R.string.reapply_limit_success))
                activity?.finish()
            }
            LimitingTaltazoEvent.reapplyFailure() -> {
                ToastUtils.show(limitingTaltazoEvent.`object`.toString())
            }
            LimitingTaltazoEvent.limitDetails() -> {
                val gson = Gson()
                val limitDetailsResponse =
                    limitingTaltazoEvent.`object` as LimitDetailsResponse
                // A null transaction list appends nothing, but the adapter is still notified and
                // the progress bar hidden.
                transactions.addAll(limitDetailsResponse.transactions ?: ArrayList())
                transactionAdapter.notifyDataSetChanged()
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TaltazoLimitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun bindLimit() {
        EventBus.getDefault().register(this)

        limitDescription = arguments?.getParcelable("limit_obj")
        limitDescription?.let {
            binding.limitNameTv.text = it.limitName
            binding.limitAmountTv.text = it.limitAmount.toString()
            binding.dateTv.text = DateFormatter.formatEpoch(it.activeSince.toString())

            val list = it.limitStatus
            // If limitStatus equals activeLimitStatus, the active state is shown. Otherwise, if it
            // equals breachedLimitStatus, the breached state is shown. Anything else, or a null
            // static, leads to the deactivated state. For example, with activeLimitStatus null,
            // every limit skips the active branch.
            if (DashboardActivity.activeLimitStatus == null || list != DashboardActivity.activeLimitStatus)
                if (DashboardActivity.breachedLimitStatus == null || list != DashboardActivity.breachedLimitStatus)
                    // The deactivated and breached states show the reapply button and label the
                    // action as create with createTag. The active state hides the reapply button
                    // and uses deactivateTag.
                    showLimitState(
                        R.string.deactivated_limit,
                        R.string.create_limit,
                        createTag,
                        View.VISIBLE,
                        View.VISIBLE,
                        it.usedAmount.toString(),
                        View.VISIBLE,
                        R.string.deactivated_at,
                        it.deactivatedAt.toString()
                    )
                else
                    showLimitState(
                        R.string.breached_limit,
                        R.string.create_limit,
                        createTag,
                        View.VISIBLE,
                        View.VISIBLE,
                        it.usedAmount.toString(),
                        View.VISIBLE,
                        R.string.breached_at,
                        it.breachedAt.toString()
                    )
            else
                showLimitState(
                    R.string.active_limit,
                    R.string.deactivate_limit,
                    deactivateTag,
                    View.GONE,
                    View.VISIBLE,
                    it.usedAmount.toString(),
                    View.VISIBLE,
                    R.string.active_since,
                    it.activeSince.toString()
                )
        }
    }

    /**
     * Requires the host to be a DashboardActivity; any other host makes this cast throw.
     */
    private fun showMessage(id: Int) {
        (activity as DashboardActivity).setToolbarTitle(getString(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()

        val taltazoId = arguments?.getString("taltazo_id") ?: ""

        limitingTaltazoApiService.fetchTransactions(taltazoId, 0, pageSize)

        bindLimit()

        binding.limitActions.actionButton.setOnClickListener { onDeactivateClick(it) }
        binding.limitActions.reapplyButton.setOnClickListener { onCreateClick(it) }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(1) is false once the list is at its bottom, and dy > 0 limits
            // loading to downward scrolls.
            if (!recyclerView.canScrollVertically(1)) {
                if (dy > 0)
                    loadTransactions()
            }
        }
    }

    private fun loadTransactions() {
        val taltazoId = arguments?.getString("taltazo_id") ?: ""
        // The offset and the count are both the current size. With 10 rows it asks for offset 10
        // and count 10; with 20 rows, offset 20 and count 20.
        limitingTaltazoApiService.fetchTransactions(
            taltazoId,
            transactions.size,
            transactions.size
        )

        // The limitDetails event handler hides the bar again when the page arrives.
        binding.progressBar.show()
    }

    private fun setupRecycler() {

        transactionAdapter = PassbookAdapter(transactions)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.transactionsRv.layoutManager = linearLayoutManager

        val itemDecoration = DividerItemDecoration(requireContext(), linearLayoutManager.orientation)

        binding.transactionsRv.addItemDecoration(itemDecoration)
        binding.transactionsRv.adapter = transactionAdapter

        binding.transactionsRv.addOnScrollListener(scrollListener)
    }

    /**
     * status is the action button's text, desc is the label above the date, and activeSince is the
     * epoch string of whichever date fits the state (active, breached or deactivated).
     */
    fun showLimitState(
        title: Int,
        status: Int,
        tag: Int,
        reapplyButtonVisibility: Int,
        usedVisibility: Int,
        amountSpent: String,
        actionButtonVisibility: Int,
        desc: Int,
        activeSince: String
    ) {

        showMessage(title)
        binding.limitActions.actionButton.text = getString(status)
        binding.dateLabelTv.text = getString(desc)
        binding.limitActions.actionButton.visibility = actionButtonVisibility
        binding.limitActions.actionButton.tag = tag
        binding.dateTv.text = (DateFormatter.formatEpoch(activeSince))
        binding.limitActions.reapplyButton.visibility = reapplyButtonVisibility
        binding.usedTillNowTv.visibility = usedVisibility

        // An empty amount hides both the used-amount text and the line below it, overriding
        // usedVisibility.
        if (!TextUtils.isEmpty(amountSpent)) {
            binding.usedTillNowTv.text = amountSpent
        } else {
            binding.usedTillNowTv.hide()
            binding.horizontalLine3.hide()
        }

    }

    private fun onDeactivateClick(view: View) {

        val tagTxt = binding.limitActions.actionButton.tag
        // Only the value 1 counts as blocked; with no arguments bundle the value is -1, so the
        // action proceeds.
        if ((arguments?.getInt("IS_BLOCKED") ?: -1) == 1) {
            TaltazoBlockedDialog.create()
                .show(childFragmentManager, "taltazo_isBlocked_dailog")
        } else {
            // The tag is an Any compared with the Int 0, which holds only for the tag set by the
            // active state.
            if (tagTxt == deactivateTag) {
                //handle deactivate
                val taltazoId = arguments?.getString("taltazo_id") ?: ""
                DeactivateLimitDialog.create(taltazoId)
                    .show(childFragmentManager, confirmDialogTag)
            } else {
                //handle create limit
                activity?.finish()
                // The current activity is finished first, then the taltazo screen opens with the
                // same id.
                activityNavigator.openTaltazoLimit(
                    requireContext(),
                    arguments?.getString("taltazo_id") ?: ""
                )
            }
        }

    }

    private fun onCreateClick(view: View) {
        // This does nothing if no limit was parcelled. Otherwise it sends the stored amount and
        // name as a new limit for the same id, unless the taltazo is blocked.
        limitDescription?.let {
            if ((arguments?.getInt("IS_BLOCKED") ?: -1) == 1) {
                TaltazoBlockedDialog.create()
                    .show(childFragmentManager, "taltazo_isBlocked_dailog")
            } else {
                val taltazoId = arguments?.getString("taltazo_id") ?: ""
                limitingTaltazoApiService.createLimit(
                    taltazoId, CreateLimitModel(it.limitAmount, it.limitName)
                )
            }
        }
    }
}
