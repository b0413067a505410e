/*
 * Binds a bottom sheet for picking a report download format: a radio group, CSV, PDF and XLSX
 * radio buttons, two text labels and a pair of horizontal buttons under a ConstraintLayout root.
 * inflate loads dialog_report_download_type_picker_bottom_sheet and passes the root to bind. bind
 * checks seven ids in turn and builds the object only when all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoDualHorizontalButtons;
import com.ixlevio.common.newWidgets.LocoRadioButton;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

public final class ReportDownloadTypeBinding {

    public final LocoTextView chooseFormatText;

    public final LocoRadioButton csvRadio;

    public final LocoTextView downloadText;

    public final LocoDualHorizontalButtons dualButtons;

    public final LocoRadioButton pdfRadio;

    private final ConstraintLayout rootLayout;

    public final RadioGroup radioGroup;

    public final LocoRadioButton xlsxRadio;

    private ReportDownloadTypeBinding(ConstraintLayout constraintLayout, LocoTextView chooseFormatTextView, LocoRadioButton csvRadioButton, LocoTextView downloadTextView, LocoDualHorizontalButtons dualHorizontalButtons, LocoRadioButton pdfRadioButton, RadioGroup formatRadioGroup, LocoRadioButton xlsxRadioButton) {
        rootLayout = constraintLayout;
        chooseFormatText = chooseFormatTextView;
        csvRadio = csvRadioButton;
        downloadText = downloadTextView;
        dualButtons = dualHorizontalButtons;
        pdfRadio = pdfRadioButton;
        radioGroup = formatRadioGroup;
        xlsxRadio = xlsxRadioButton;
    }

    /**
     * Lookups run in the order the constructor takes its arguments, each first storing its id in
     * missingId; if pdf_rb were missing, the four earlier finds would succeed, the fifth check
     * would fail and the error would name pdf_rb.
     */
    public static ReportDownloadTypeBinding bind(View view) {
        int missingId;
        missingId = R.id.choose_format_tv;
        LocoTextView chooseFormatTextView = (LocoTextView) ViewBindings.findChildViewById(view, missingId);
        if (chooseFormatTextView != null) {
            missingId = R.id.csv_rb;
            LocoRadioButton csvRadioButton = (LocoRadioButton) ViewBindings.findChildViewById(view, missingId);
            if (csvRadioButton != null) {
                missingId = R.id.download_tv;
                LocoTextView downloadTextView = (LocoTextView) ViewBindings.findChildViewById(view, missingId);
                if (downloadTextView != null) {
                    missingId = R.id.dual_horizontal_btn;
                    // LocoDualHorizontalButtons is found like any other child; none of its own
                    // children are looked up here.
                    LocoDualHorizontalButtons dualHorizontalButtons = (LocoDualHorizontalButtons) ViewBindings.findChildViewById(view, missingId);
                    if (dualHorizontalButtons != null) {
                        missingId = R.id.pdf_rb;
                        LocoRadioButton pdfRadioButton = (LocoRadioButton) ViewBindings.findChildViewById(view, missingId);
                        if (pdfRadioButton != null) {
                            missingId = R.id.radio_group;
                            RadioGroup formatRadioGroup = (RadioGroup) ViewBindings.findChildViewById(view, missingId);
                            if (formatRadioGroup != null) {
                                missingId = R.id.xlsx_rb;
                                LocoRadioButton xlsxRadioButton = (LocoRadioButton) ViewBindings.findChildViewById(view, missingId);
                                if (xlsxRadioButton != null) {
                                    // Reached only after seven non-null lookups; the root must be
                                    // a ConstraintLayout or the cast throws.
                                    ReportDownloadTypeBinding reportDownloadTypeBinding = new ReportDownloadTypeBinding((ConstraintLayout) view, chooseFormatTextView, csvRadioButton, downloadTextView, dualHorizontalButtons, pdfRadioButton, formatRadioGroup, xlsxRadioButton);
                                    return reportDownloadTypeBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check in the chain falls through to this point, so one throw covers all
        // seven ids.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ReportDownloadTypeBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true the root is added with addView,
        // which needs a non-null parent.
        View view = layoutInflater.inflate(R.layout.dialog_report_download_type_picker_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
