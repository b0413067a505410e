/*
 * Forwards report email requests to the repository and exposes the repository's result LiveData.
 * Callers send through sendReportEmail and read the outcome from getEmailResponse.
 */
package report.generate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.newReports.model.ReportEmailRequestModel
import com.ixlevio.newReports.model.ReportEmailResponseModel
import app.di.AppComponentHolder
import javax.inject.Inject
import network.ApiState
import report.repository.ReportRepository

class ReportEmailViewModel : ViewModel() {

    @Inject
    lateinit var reportRepository: ReportRepository

    init {
        AppComponentHolder.appComponent().viewModelComponent().inject(this)
    }

    fun getEmailResponse(): LiveData<ApiState<ReportEmailResponseModel>> {
        return reportRepository.reportRunFileFlow
    }

    fun sendReportEmail(requestBody: ReportEmailRequestModel) {
        // Nothing is returned here; the outcome appears on the LiveData from getEmailResponse.
        reportRepository.sendReportEmail(requestBody)
    }
}
