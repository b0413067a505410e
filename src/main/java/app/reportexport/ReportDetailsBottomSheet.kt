/*
 * Shows a report's title and description in a bottom sheet, loads the report's labels through
 * ReportListViewModel and passes the report to a caller-supplied callback when the generate button
 * is tapped. Callers must call setReportData before the sheet is shown, because onViewCreated
 * reads reportData to fill the text views and start the load. The dialog's show listener sizes the
 * sheet and stores sheetHeight, contentHeight, collapsedTopMargin and contentLayoutParams, which
 * the slide callback then reads to move the generate button as the sheet is dragged. Label results
 * can arrive from a LiveData observer and from a flow collector, and both hide the loader and fill
 * the recycler view.
 */
package app.reportexport

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogReportDetailsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixlevio.newReports.model.ReportData
import com.yamme1.R
import extensions.hide
import network.ApiState
import reports.list.ReportLabelAdapter
import report.generate.ReportListViewModel
import ui.selectsheet.BaseBottomSheet
import util.CurrencyFormatter
import util.FeatureFlags
import util.ToastUtils

class ReportDetailsBottomSheet:BaseBottomSheet() {

    /**
     * Non-null from onCreateView until onDestroy; most reads go through safe calls, so callbacks
     * that arrive after onDestroy do nothing.
     */
    private var binding: DialogReportDetailsBinding? = null
    private var sheetHeight = 0
    /**
     * When null, both text views are set to null and no details are requested.
     */
    private var reportData: ReportData ?=null;
    private var contentHeight = 0
    private var collapsedTopMargin = 0
    private var contentLayoutParams: ConstraintLayout.LayoutParams? = null
    private var generateReportClickListener:((data:ReportData?) -> Unit)? = null

    private val viewModel: ReportListViewModel by viewModels()


    override fun getTheme(): Int = R.style.LocoBottomSheetDialogTheme

    /** The layout comes from the view binding inflated in onCreateView; the sheet opens expanded. */
    override val peekHeight: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogReportDetailsBinding.inflate(inflater)
        setView(binding?.root)
        setupContent()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)
         bindReportData()
         setupClickListeners()
         observeReportDetails()
         // Runs after both observers are registered, so the first result is not missed; the id is
         // converted with toInt before loading.
         reportData?.id?.let { reportId ->
             viewModel.loadReportDetails(reportId.toInt())
         }

    }

    /**
     * With null labels the adapter is returned without any data set.
     */
    private fun buildLabelAdapter(labels: ArrayList<String>?): ReportLabelAdapter {
        return ReportLabelAdapter().apply {
            labels?.let { setData(it) }
        }
    }

    private fun observeReportDetails() {
        viewModel.reportDetails.observe(this) { data ->

            binding?.loaderLayout?.hide()
            // Each emission creates a new layout manager and adapter instead of updating the
            // existing ones.
            binding?.recyclerView?.let { view ->
                view.layoutManager = LinearLayoutManager(view.context)
                val adapter = buildLabelAdapter(data.data?.reportLabelList)
                view.adapter = adapter
                view.setHasFixedSize(true)
                binding?.loaderLayout?.hide()
            }
        }
        // launchWhenStarted suspends collection while the fragment is below STARTED and resumes it
        // afterwards.
        lifecycleScope.launchWhenStarted {
            viewModel.getReportDetailsFlow().collect { result ->
                binding?.loaderLayout?.hide()
                when (result) {
                    is ApiState.Success -> {
                        val data = result.value
                        if (data.success == true) {

                            val labels = data.data?.reportLabelList

                            // A null or empty label list leaves the recycler view unchanged,
                            // although the loader was already hidden above.
                            if (!labels.isNullOrEmpty()) {
                                binding?.recyclerView?.let { view ->
                                    view.layoutManager = LinearLayoutManager(view.context)
                                    val adapter = buildLabelAdapter(data.data?.reportLabelList)
                                    view.adapter = adapter
                                    view.setHasFixedSize(true)
                                    binding?.loaderLayout?.hide()
                                }
                            }
                        }
                    }
                    is ApiState.RandomFailure -> {

                        val cause = result.message

                        // A RandomFailure without a message shows no toast.
                        cause?.let {
                            ToastUtils.showToast(it)
                        }
                    }

                    is ApiState.ServerFailure -> {
                        val code = result.message
                        val response = result.throwable
                        ToastUtils.showToast(code)
                    }
                    else -> {

                    }
                }
            }
        }
    }
     private fun bindReportData() {
         binding?.titleTv?.text = reportData?.title
         binding?.descriptionTv?.text = reportData?.itemDescription
     }

     private fun setupClickListeners() {
         binding?.generateBtn?.setOnClickListener {
             generateReportClickListener?.invoke(reportData)
             dismiss()
         }
     }
    private fun setupBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        ) ?: return
        // The generate button's params object is captured once; updateContentTopMargin and onSlide
        // change this same object and assign it back so the new margin is laid out.
        contentLayoutParams = binding?.generateBtn?.layoutParams as ConstraintLayout.LayoutParams
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        val layoutParams = bottomSheet.layoutParams

        // The values returned for 90 and 60 become the sheet height and the collapsed peek height,
        // for example 1800 and 1200.
        sheetHeight = CurrencyFormatter.percentOfScreenHeight(90)
        layoutParams.height = sheetHeight
        val peekHeight = CurrencyFormatter.percentOfScreenHeight(60)
        bottomSheet.layoutParams = layoutParams
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.peekHeight = peekHeight
        bottomSheetBehavior.isFitToContents = true
        updateContentTopMargin(peekHeight)
        adjustContentBottomMargin()
    }
    private fun updateContentTopMargin(peekHeight: Int) {
        // If the binding is gone, contentHeight keeps its previous value. With a 150 px button and
        // the flag on, contentHeight is 270, and a peek of 1200 gives a collapsed top margin of
        // 930.
        binding?.generateBtn?.height?.let { viewHeight ->
            val heightFactor = if (FeatureFlags.isNewUiEnabled()) 120 else 123
            contentHeight = viewHeight + heightFactor
        }
        collapsedTopMargin = peekHeight - contentHeight
        contentLayoutParams?.topMargin = collapsedTopMargin
        binding?.generateBtn?.layoutParams = contentLayoutParams
    }

    private fun adjustContentBottomMargin() {
        val params = binding?.recyclerView?.layoutParams as? ConstraintLayout.LayoutParams
        // ratio times contentHeight works out to contentHeight minus 100, truncated; for 270 the
        // bottom margin is 170.
        val ratio = (contentHeight - 100).toFloat() / contentHeight
        params?.bottomMargin = (contentHeight * ratio).toInt()
        binding?.recyclerView?.layoutParams = params
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setup is deferred until the dialog is shown, because it looks up the design_bottom_sheet
        // frame and reads the button's height.
        dialog.setOnShowListener { (it as? BottomSheetDialog)?.let { sheetDialog -> setupBottomSheet(sheetDialog) } }
        (dialog as? BottomSheetDialog)?.behavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            // slideOffset runs from 0 when collapsed to 1 when expanded. With a sheet of 1800,
            // content of 270 and a collapsed margin of 930, the distance is 600, so an offset of
            // 0.5 gives a margin of 1230 and an offset of 1 gives 1530.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Moves the button from its collapsed position towards the bottom of the expanded sheet
                if (slideOffset > 0f) {
                    contentLayoutParams?.let {
                        val collapsedTop = collapsedTopMargin
                        val fullHeight = sheetHeight - contentHeight - collapsedTopMargin
                        it.topMargin = (collapsedTop + (fullHeight * slideOffset)).toInt()
                    }
                } else {
                    // Offsets at or below zero, meaning the sheet is at or under its peek, pin the
                    // button to its collapsed margin.
                    contentLayoutParams?.topMargin = collapsedTopMargin
                }
                binding?.generateBtn?.layoutParams = contentLayoutParams
            }
        })
        return dialog
    }



    /**
     * The listener is called with the current reportData, which may be null, and the sheet is then
     * dismissed.
     */
    fun setOnGenerateReportClickListener(generateReportClickListener:(data:ReportData?) -> Unit) {
        this.generateReportClickListener = generateReportClickListener
    }

    fun setReportData(reportData:ReportData){
        this.reportData = reportData
    }

    companion object

}
