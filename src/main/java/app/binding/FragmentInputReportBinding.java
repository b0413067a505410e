package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.yamme1.R;

/**
 * Typed references to the fragment_input_report layout: the report's chart and its list of days
 * (partialInputReport). The date picker, pull to refresh and the placeholder are found by id.
 */
public final class FragmentInputReportBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final PartialInputReport partialInputReport;

/** The report: a chart of the time on per day, and the days with their spans. */
public static final class PartialInputReport {
  @NonNull public final LineChart inputReportChart;
  @NonNull public final ExpandableListView inputReportExpandLv;

  PartialInputReport(View root) {
    inputReportChart = root.findViewById(R.id.input_report_chart);
    inputReportExpandLv = root.findViewById(R.id.input_report_expand_lv);
  }
}

private FragmentInputReportBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
  this.partialInputReport = new PartialInputReport(rootView.findViewById(R.id.partial_input_report));
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentInputReportBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_input_report, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return new FragmentInputReportBinding((LinearLayout) root);
}
}
