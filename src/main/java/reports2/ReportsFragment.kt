package reports2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reportexport.ReportDetailsBottomSheet
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.newReports.model.ReportData
import com.yamme1.R
import toggles.FeatureToggleManager
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import listeners.TabReselectListener
import network.ApiState
import report.generate.ReportListViewModel
import reports.list.ReportListAdapter
import util.ToastUtils

/**
 * The reports tab: the reports the user may generate (a tap shows a report's columns in its
 * details sheet; generate opens the report's filters), and below them the recent generated runs.
 */
class ReportsFragment : BaseFragment(), TabReselectListener {

    private val viewModel: ReportListViewModel by viewModels()
    private var adapter: ReportListAdapter? = null

    private val generateReport = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A run was started: its file arrives later (RecentGeneratedReportFragment.pendingTokens).
        if (result.resultCode == Activity.RESULT_OK) recentReports()?.refresh()
    }

    override fun getScreenName(): String = "Reports"

    override fun setViewId(): Int = R.layout.fragment_reports_tab

    override fun setupComponents() {
        val list = requireView().findViewById<RecyclerView>(R.id.report_list)
        val reportAdapter = ReportListAdapter(ArrayList(), object : ReportListAdapter.ReportListener {
            override fun onReportSelected(reportData: ReportData) = showDetails(reportData)
            override fun onSearchActiveChanged(isActive: Boolean) = Unit
        }) { openGenerateReport(it) }
        adapter = reportAdapter
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = reportAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // The list arrives on a stream without replay: the fetch starts once it is collected.
            viewModel.getReportListFlow().onSubscription { viewModel.clearReports() }.collect { result ->
                when (result) {
                    is ApiState.Success -> reportAdapter.setItems(result.value.data.orEmpty())
                    is ApiState.ServerFailure -> ToastUtils.showToast(result.message)
                    is ApiState.RandomFailure -> result.message?.let { ToastUtils.showToast(it) }
                }
            }
        }
        if (savedInstanceStateMissing()) {
            childFragmentManager.beginTransaction()
                .replace(R.id.recent_reports_container, RecentGeneratedReportFragment.getInstance(), RECENT_TAG)
                .commit()
        }
    }

    private fun savedInstanceStateMissing() = childFragmentManager.findFragmentByTag(RECENT_TAG) == null

    private fun recentReports() = childFragmentManager.findFragmentByTag(RECENT_TAG) as? RecentGeneratedReportFragment

    private fun showDetails(reportData: ReportData) {
        ReportDetailsBottomSheet().apply {
            setReportData(reportData)
            setOnGenerateReportClickListener { data -> data?.let { openGenerateReport(it) } }
        }.show(childFragmentManager, "report_details")
    }

    private fun openGenerateReport(reportData: ReportData) {
        val id = reportData.id ?: return
        generateReport.launch(GenerateReportActivity.intent(requireContext(), id.toInt(), reportData.title))
    }

    /** Shows the recent generated reports (the tab's lower part). */
    fun openRecentGeneratedReports() {
        view?.findViewById<View>(R.id.recent_reports_container)?.requestFocus()
        recentReports()?.refresh()
    }

    /** The recent runs reloaded: the reports' "last generated on" may have changed. */
    override fun onTabReselected() {
        viewModel.clearReports()
    }

    companion object {
        private const val RECENT_TAG = "recent_generated_reports"

        fun newInstance() = ReportsFragment()

        fun isReportsEnabled(): Boolean = FeatureToggleManager.getInstance().isEnabled("reports")
    }
}
