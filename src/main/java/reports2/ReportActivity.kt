package reports2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import app.reportexport.ReportFormatSheet
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.newReports.model.ReportEmailRequestModel
import com.yamme1.R
import java.io.File
import network.ApiState
import report.generate.ReportEmailViewModel
import util.ToastUtils

/**
 * A generated report's screens (ActivityNavigator.sendReport): "view_report_destination" opens
 * the downloaded file or exports it in another format, and from there (or directly,
 * "report_email_destination") the file can be e-mailed to addresses the user enters.
 */
class ReportActivity : ToolbarActivity() {

    private val emailViewModel: ReportEmailViewModel by viewModels()

    /** The repository keeps the last e-mail result; only one of this screen's sends counts. */
    private var sending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        setupToolbar(intent.getStringExtra("report_name").orEmpty(), true)
        findViewById<TextView>(R.id.report_name_tv).text = intent.getStringExtra("report_name")
        findViewById<View>(R.id.open_btn).setOnClickListener { openFile() }
        findViewById<View>(R.id.email_btn).setOnClickListener { showDestination(EMAIL) }
        findViewById<View>(R.id.export_btn).setOnClickListener {
            ReportFormatSheet.newInstance(intent.getStringExtra("token"), intent.getStringExtra("report_name"))
                .show(supportFragmentManager, "report_format")
        }
        findViewById<View>(R.id.send_btn).setOnClickListener { sendEmail() }
        emailViewModel.getEmailResponse().observe(this) { result ->
            if (!sending) return@observe
            sending = false
            when (result) {
                is ApiState.Success -> {
                    ToastUtils.showToast(result.value.message)
                    finish()
                }
                is ApiState.ServerFailure -> ToastUtils.showToast(result.message)
                is ApiState.RandomFailure -> result.message?.let { ToastUtils.showToast(it) }
            }
        }
        showDestination(intent.getStringExtra("destination"))
    }

    private fun showDestination(destination: String?) {
        val email = destination == EMAIL
        findViewById<View>(R.id.view_group).visibility = if (email) View.GONE else View.VISIBLE
        findViewById<View>(R.id.email_group).visibility = if (email) View.VISIBLE else View.GONE
    }

    private fun openFile() {
        val file = intent.getStringExtra("path")?.let { File(it) }?.takeIf { it.exists() } ?: return
        val uri = FileProvider.getUriForFile(this, "$packageName.reports", file)
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(view, intent.getStringExtra("report_name")))
    }

    /** Addresses are separated by commas or spaces; the backend checks each. */
    private fun sendEmail() {
        val emails = findViewById<EditText>(R.id.email_input).text.split(',', ' ', ';').map { it.trim() }.filter { it.isNotEmpty() }
        sending = true
        emailViewModel.sendReportEmail(ReportEmailRequestModel(intent.getStringExtra("token"), emails))
    }

    private companion object {
        const val EMAIL = "report_email_destination"
    }
}
