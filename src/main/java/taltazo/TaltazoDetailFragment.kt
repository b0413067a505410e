package taltazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.common.base.BaseFragment
import com.yamme1.R
import databinding.FragmentFastagDetailBinding
import extensions.registerEventBus
import extensions.unregisterEventBus
import taltazo.limit.TaltazoBlockedDialog
import taltazo.limit.LimitingTaltazoEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Detail screen for one tag, whose id comes from the "taltazo_id" argument set by newInstance.
 */
class TaltazoDetailFragment : BaseFragment() {

    private lateinit var binding: FragmentFastagDetailBinding

    private var cardPresenter: TaltazoTransactionsView? = null

    private var transactionsPresenter: BlockUnblockTaltazoController? = null

    private fun initPresenters() {
        val taltazoId = requireArguments().getString("taltazo_id")

        // A null id means no TaltazoTransactionsView is created. The block/unblock controller is
        // still created and receives the null id.
        cardPresenter = taltazoId?.let { TaltazoTransactionsView(it, binding) }
        transactionsPresenter = BlockUnblockTaltazoController(binding.blockUnblockLayout, taltazoId, childFragmentManager)
        // Paired with onStop in onDestroyView, so the controller follows the view's lifecycle, not
        // the fragment's.
        transactionsPresenter?.onStart()
    }

    override fun getScreenName(): String {
        return "Taltazo Detail"
    }

    override fun setViewId(): Int = R.layout.fragment_taltazo_detail

    override fun setupComponents() {
        // no-op
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFastagDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both presenters hold this view's binding, so they are released with the view and created
        // again in onViewCreated.
        cardPresenter?.release()
        transactionsPresenter?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenters()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LimitingTaltazoEvent) {
        // Only this message opens the blocked dialog. Other LimitingTaltazoEvent messages are
        // ignored.
        if (event.message == "CREATE_LIMIT_DIALOG") {
            val blockedDialog = TaltazoBlockedDialog.create()
            blockedDialog.show(childFragmentManager, "taltazo_isBlocked_dailog")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onViewCreated has started the
        // controller.
        transactionsPresenter?.refresh()
    }

    override fun onStart() {
        super.onStart()
        // Subscribed only between onStart and onStop, so this fragment receives events only while
        // it is started.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    companion object {
        /**
         * A null id is stored as is, and initPresenters then skips creating
         * TaltazoTransactionsView.
         */
        fun newInstance(taltazoId: String?): TaltazoDetailFragment {
            return TaltazoDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("taltazo_id", taltazoId)
                }
            }
        }
    }
}
