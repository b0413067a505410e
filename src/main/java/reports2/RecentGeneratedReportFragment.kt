/*
 * Shows a paginated list of recently generated reports and carries out the view, share, delete and
 * format-download actions that the view model emits as LiveData. Viewing or sharing uses the local
 * PDF if it exists. Otherwise the fragment stores the action and report, asks for a download, and
 * waits for a sticky EventBus result. A success result either reloads the first page, when its
 * token is in the shared pendingTokens list, or replays the stored action. The fragment listens
 * for events only between onResume and onPause.
 */
package reports2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.eventbus.LocoDownloadEventBus
import com.ixlevio.newReports.model.RecentGeneratedReportModel
import app.binding.FragmentReportsBinding
import app.reports.ReportExporter
import dialogs.DialogFactory
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import listeners.TabReselectListener
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.PermissionHelper
import report.generate.RecentGeneratedReportsViewModel

class RecentGeneratedReportFragment : BaseFragment() {

    private var binding: FragmentReportsBinding? = null

    private val viewModel : RecentGeneratedReportsViewModel by viewModels()

    /**
     * The action and report are kept here between requestFileDownload and the download result,
     * which openPendingAction uses to repeat the user's request.
     */
    private var action: String? = null
    private var report: RecentGeneratedReportModel? = null
    /**
     * Set by a success event whose token is pending, so the next page delivery knows it came from
     * that reload; it is cleared after every delivery.
     */
    private var reloadPending = false

    /**
     * The state is stored before the request is sent, so it is ready when reportGenerationResult
     * handles the result. The format is always "pdf" here, whatever the report's own format is.
     */
    private fun requestFileDownload(actionName: String?, item: RecentGeneratedReportModel?) {
        action = actionName
        report = item
        binding?.layoutReport?.llLoader?.show()
        ActivityNavigator.sendDownloadRequest(
            requireContext(),
            item?.token,
            "pdf",
            true,
            null
        )
    }

    /**
     * If permission is missing, this requests it with code 1003 and returns false, and the caller
     * drops the action; nothing in this class replays it after the grant.
     */
    private fun isStoragePermissionGranted(): Boolean {
        if (!PermissionHelper.isPermissionGranted(requireContext())) {
            PermissionHelper.requestPermission(requireActivity(), 1003)
            return false
        }
        return true
    }

    /**
     * The list is refreshed before the adapter is attached, so the placeholder shows while the
     * first page loads.
     */
    private fun setupRecyclerView() {
        refreshList()

        val layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.apply {
            this.layoutManager = layoutManager
            adapter = viewModel.adapter

            addOnScrollListener(viewModel.createScrollListener(layoutManager))
        }
    }

    /**
     * List and empty text stay hidden behind emptyLayout until the spinner LiveData fires and
     * hides it, and the empty LiveData then chooses between list and text.
     */
    private fun refreshList() {
        binding?.emptyText?.hide()
        binding?.recyclerView?.hide()
        binding?.emptyLayout?.show()

        viewModel.loadFirstPage()
    }

    override fun setViewId(): Int {
        return 0
    }

    override fun setupComponents() {
    }

    private fun sendReportByEmail(item: RecentGeneratedReportModel?) {
        ActivityNavigator.sendReport(
            requireContext(),
            item?.reportID,
            item?.reportName,
            "report_email_destination",
            item?.token,
        )
    }

    /**
     * If the PDF is already on disk it is shared at once; otherwise it is downloaded and the share
     * is repeated through openPendingAction.
     */
    private fun shareReportPdf(item: RecentGeneratedReportModel?) {
        if (!isStoragePermissionGranted()) return

        val fileName = ReportExporter.fileName(item?.token, requireContext())
        val file = ReportExporter.existingFile(fileName, requireContext())

        if (file != null) {
            ReportExporter.shareFile(
                item?.token,
                requireContext(),
                item?.reportName,
            )
        }
        else {
            requestFileDownload("action_share_pdf", item)
        }
    }

    /**
     * Works like shareReportPdf, but passes the local file path so the report can be opened from
     * disk.
     */
    private fun viewReportPdf(item: RecentGeneratedReportModel?) {
        if (!isStoragePermissionGranted()) return

        val fileName = ReportExporter.fileName(item?.token, requireContext())
        val file = ReportExporter.existingFile(fileName, requireContext())

        if (file != null) {
            ActivityNavigator.sendReport(
                requireContext(),
                item?.id,
                item?.reportName,
                "view_report_destination",
                item?.token,
                file?.absolutePath,
            )
        }
        else {
            requestFileDownload("action_view_pdf", item)
        }
    }

    /**
     * The action is cleared before dispatching, so a repeated event cannot replay it. A call that
     * has to download again also stores a fresh action. For example, a stored share whose file now
     * exists goes straight to shareFile.
     */
    private fun openPendingAction() {
        val pending = action
        action = null
        if (pending == "action_share_pdf") {
            shareReportPdf(report)
        } else if (pending == "action_view_pdf") {
            viewReportPdf(report)
        }
    }

    private fun setupClickListeners() {
        binding?.outOfOrderButton.let {
            it?.setOnClickListener {
                showOutOfOrderDialog()
            }
        }
    }

    private fun showOutOfOrderDialog() {
        val dialog =
            DialogFactory.create(com.yamme1.R.string.out_of_order_recent_reports)

        dialog.show(childFragmentManager, "Out of order dialog tag")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The flag lives in the companion, so all instances of this fragment share it.
        isFragmentVisible = !hidden
    }

    override fun onPause() {
        super.onPause()
        // Because the subscription is sticky, a result posted while paused is delivered when
        // onResume registers again.
        unregisterEventBus(this)
        isFragmentVisible = false
    }

    override fun onResume() {
        super.onResume()
        registerEventBus(this)
        isFragmentVisible = true
    }


    private fun observeViewModel(){
        // Each LiveData gets a new observer only when it has no active observer, so running
        // onViewCreated again does not add a duplicate while one is active.
        if(!viewModel.paginatedReports.hasActiveObservers()) {
            viewModel.paginatedReports.observe(viewLifecycleOwner) {
                // A first-page delivery replaces the adapter contents instead of adding to them.
                if (it.isFirstCall == true){
                    viewModel.adapter.clear()
                }

                viewModel.appendReports(it.responseList)

                val first = it.responseList.firstOrNull()
                // This runs only on a reload triggered by a pending token's success event. When
                // the first item carries such a token, the token leaves pendingTokens and the
                // adapter is told row 0 was removed.
                if (first != null && first.token in pendingTokens && reloadPending) {
                    pendingTokens.remove(first.token)
                    viewModel.adapter.notifyItemRemovedAt(0)
                }
                reloadPending = false

            }
        }

        if (!viewModel.loading.hasActiveObservers()) {
            viewModel.loading.observe(viewLifecycleOwner) {
                binding?.progressBar?.setVisible(it)
            }
        }
        if (!viewModel.spinner.hasActiveObservers()) {
            viewModel.spinner.observe(viewLifecycleOwner) {
                binding?.emptyLayout?.hide()
            }
        }
        if (!viewModel.empty.hasActiveObservers()) {
            viewModel.empty.observe(viewLifecycleOwner) {
                binding?.emptyText?.setVisible(it)
                binding?.recyclerView?.setVisible(!it)
            }
        }
        if (!viewModel.parentNotifier.hasActiveObservers()){
            viewModel.parentNotifier.observe(viewLifecycleOwner){
                (parentFragment as? TabReselectListener)?.onTabReselected()
            }
        }

        if(!viewModel.viewReport.hasActiveObservers()){
            viewModel.viewReport.observe(viewLifecycleOwner){
                viewReportPdf(it)
            }
        }

        if (!viewModel.shareReport.hasActiveObservers()){
            viewModel.shareReport.observe(viewLifecycleOwner){
                shareReportPdf(it)
            }
        }
        if (!viewModel.deleteReport.hasActiveObservers()){
            viewModel.deleteReport.observe(viewLifecycleOwner){
                viewModel.deleteGeneratedReport(it)
            }
        }
        if (!viewModel.reportFormat.hasActiveObservers()){
            viewModel.reportFormat.observe(viewLifecycleOwner){
                // The pair holds the chosen format first and the report second.
                downloadReportFile(it.second.token, it.second.reportName, it.first)

            }
        }

    }

    override fun getScreenName(): String {
        return "Recent Generated Report Fragment"
    }


    /**
     * The refresh waits until the fragment is at least STARTED, so refreshList does not touch the
     * views before then.
     */
    fun refresh(){
        lifecycleScope.launchWhenStarted {
            refreshList()
        }
    }

    /**
     * Observers are attached before setupRecyclerView starts the first load, so the first page's
     * data is not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel()
        setupRecyclerView()
        setupClickListeners()

    }

    /**
     * The report's chosen format is passed on, unlike requestFileDownload, and the download is
     * started without storing a pending action.
     */
    private fun downloadReportFile(token: String?, reportName: String?, reportFormat: String?) {
        if (!isStoragePermissionGranted()) return

        ReportExporter.startDownload(
            token,
            reportFormat,
            requireContext(),
            reportName,
            childFragmentManager
        )
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun reportGenerationResult(locoDownloadEventBus: LocoDownloadEventBus) {
        // The event's object is read as a token. If the token is pending, only the list reloads;
        // otherwise the loader closes and any stored view or share action runs.
        if (locoDownloadEventBus.message == "event_auto_report_download") {
            val token = locoDownloadEventBus.`object` as? String
            if (pendingTokens.contains(token)) {
                reloadPending = true
                viewModel.loadFirstPage()
            } else {
                binding?.layoutReport?.llLoader?.hide()
                openPendingAction()
            }
            // Removing the sticky event stops it from being delivered again when onResume next
            // registers.
            EventBus.getDefault().removeStickyEvent(locoDownloadEventBus)
        } else if (locoDownloadEventBus.message == "event_auto_report_download_failure") {
            val token = locoDownloadEventBus.`object` as? String
            if (pendingTokens.contains(token)) {
                pendingTokens.remove(token)
            }
            binding?.layoutReport?.llLoader?.hide()
            viewModel.loadFirstPage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReportsBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * These fields belong to the class, not to one instance, so every instance shares them and a
     * recreated fragment still sees them.
     */
    companion object {
        // tokens of reports whose generation is still awaited
        var pendingTokens = ArrayList<String>()

        var isFragmentVisible = false

        fun getInstance(): RecentGeneratedReportFragment {
            return RecentGeneratedReportFragment()
        }
    }
}
