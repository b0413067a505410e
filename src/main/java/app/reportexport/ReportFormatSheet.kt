/*
 * Presents a bottom sheet for choosing a report's download format and starting the export. The
 * report token and name travel in the fragment arguments set by newInstance. The primary button
 * passes the chosen format ("pdf", "csv", "xlsx" or null) with both arguments to ReportExporter
 * and then closes the sheet. The secondary button only closes it.
 */
package app.reportexport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ReportDownloadTypeBinding
import app.reports.ReportExporter
import com.yamme1.R
import ui.selectsheet.BaseBottomSheet

class ReportFormatSheet : BaseBottomSheet() {

    companion object {
        fun newInstance(reportToken: String?, reportName: String?): ReportFormatSheet {
            return ReportFormatSheet().apply {
                // Kept in arguments so the values survive the fragment being recreated; null
                // values are stored as given.
                arguments = Bundle().apply {
                    putString("report_token", reportToken)
                    putString("report_name", reportName)
                }
            }
        }
    }

    private var binding: ReportDownloadTypeBinding? = null

    override val peekHeight: Int = 0

    override fun getThemeResId(): Int = R.style.LocoBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ReportDownloadTypeBinding.inflate(inflater, container, false)
        setView(binding?.rootLayout)
        setupContent()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, setupButtons and getSelectedFormat fall back to doing nothing and
        // returning null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
    }

    private fun setupButtons() {
        binding?.let { b ->
            b.dualButtons.primaryButton.setOnClickListener { onExportClicked(it) }
            b.dualButtons.secondaryButton.setOnClickListener { onCancelClicked(it) }
        }
    }

    private fun getSelectedFormat(): String? {
        // When no radio button is checked the group reports -1, which matches no button, so the
        // result is null and is passed to the exporter unchanged.
        return when (binding?.radioGroup?.checkedRadioButtonId) {
            binding?.pdfRadio?.id -> "pdf"
            binding?.csvRadio?.id -> "csv"
            binding?.xlsxRadio?.id -> "xlsx"
            else -> null
        }
    }

    private fun onExportClicked(view: View) {
        // requireArguments throws if the sheet was created without arguments, as newInstance
        // always supplies them.
        val reportToken = requireArguments().getString("report_token")
        val format = getSelectedFormat()
        val context = requireContext()
        val reportName = requireArguments().getString("report_name")
        ReportExporter.export(reportToken, format, context, reportName, null)
        // The sheet closes straight after the export call, whatever format was chosen.
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }
}
