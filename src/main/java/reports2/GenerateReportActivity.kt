package reports2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.ixlevio.newReports.fragment.GenerateReportFragment
import com.ixlevio.common.base.ToolbarActivity
import com.yamme1.R

/**
 * Hosts the generate-report screen (GenerateReportFragment, the start of its navigation graph)
 * for one report; the screen sets RESULT_OK once a run has started.
 */
class GenerateReportActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_report)
        setupToolbar(intent.getStringExtra("report_name").orEmpty(), true)
        if (savedInstanceState == null) {
            val host = NavHostFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.generate_report_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            // The graph is built here: its one destination gets the report's id and name.
            val navController = host.navController
            val graph = navController.createGraph(R.id.nav_graph_generate_report, R.id.generateReportFragment) {
                fragment<GenerateReportFragment>(R.id.generateReportFragment)
            }
            navController.setGraph(graph, intent.extras)
        }
    }

    companion object {
        fun intent(context: Context, reportId: Int, reportName: String?): Intent =
            Intent(context, GenerateReportActivity::class.java)
                .putExtra("report_id", reportId)
                .putExtra("report_name", reportName)
    }
}
