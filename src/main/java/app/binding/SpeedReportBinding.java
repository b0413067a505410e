/*
 * Maps the speed report layout to typed fields. They are a bar chart, its vertical and plain
 * headings, a table heading row, a list, a loading indicator, a swipe-to-refresh container, an
 * error text, two further containers and a plain view. Only bind is provided, so callers inflate
 * the layout themselves and pass its root in. bind checks eleven children by ID in a fixed order
 * and throws naming the first one absent. The root is cast rather than searched for, and it is
 * stored as both rootView and rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.VerticalTextView;
import com.yamme1.R;

public final class SpeedReportBinding {
/**
 * Private with no getter, so outside code reaches the root through the public rootLayout field,
 * which holds the same object.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final LinearLayout bottomSheetCardview;

@NonNull
public final VerticalTextView distanceHeading;

/**
 * Typed only as View, so callers get no widget-specific methods without a cast.
 */
@NonNull
public final View lowerBond;

/**
 * A RelativeLayout found by ID among the root's descendants, separate from rootLayout, which is
 * the root itself.
 */
@NonNull
public final RelativeLayout parentLayout;

@NonNull
public final RelativeLayout rootLayout;

@NonNull
public final LoadingIndicatorView progressBar;

@NonNull
public final BarChart speedChart;

@NonNull
public final TextView speedHeading;

@NonNull
public final RecyclerView speedReportRecycler;

@NonNull
public final SwipeRefreshLayout swipeContainer;

@NonNull
public final LinearLayout tableHeading;

@NonNull
public final TextView textErrorString;

private SpeedReportBinding(@NonNull RelativeLayout rootView,
    @NonNull LinearLayout bottomSheetCardview, @NonNull VerticalTextView distanceHeading,
    @NonNull View lowerBond, @NonNull RelativeLayout parentLayout,
    @NonNull RelativeLayout rootLayout, @NonNull LoadingIndicatorView progressBar,
    @NonNull BarChart speedChart, @NonNull TextView speedHeading,
    @NonNull RecyclerView speedReportRecycler, @NonNull SwipeRefreshLayout swipeContainer,
    @NonNull LinearLayout tableHeading, @NonNull TextView textErrorString) {
  this.rootView = rootView;
  this.bottomSheetCardview = bottomSheetCardview;
  this.distanceHeading = distanceHeading;
  this.lowerBond = lowerBond;
  this.parentLayout = parentLayout;
  this.rootLayout = rootLayout;
  this.progressBar = progressBar;
  this.speedChart = speedChart;
  this.speedHeading = speedHeading;
  this.speedReportRecycler = speedReportRecycler;
  this.swipeContainer = swipeContainer;
  this.tableHeading = tableHeading;
  this.textErrorString = textErrorString;
}

@NonNull
public static SpeedReportBinding bind(@NonNull View rootView) {
  int id;
  // The break exits with id holding the failing ID. For example, if the chart is absent, the five
  // lookups after it never run and the error names speed_chart.
  missingId: {
    id = R.id.bottom_sheet_cardview;
    LinearLayout bottomSheetCardview = ViewBindings.findChildViewById(rootView, id);
    if (bottomSheetCardview == null) {
      break missingId;
    }

    id = R.id.distance_heading;
    VerticalTextView distanceHeading = ViewBindings.findChildViewById(rootView, id);
    if (distanceHeading == null) {
      break missingId;
    }

    id = R.id.lower_bond;
    View lowerBond = ViewBindings.findChildViewById(rootView, id);
    if (lowerBond == null) {
      break missingId;
    }

    id = R.id.parent_layout;
    RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
    if (parentLayout == null) {
      break missingId;
    }

    // This cast sits between the parent_layout and progress_bar lookups. A root that is not a
    // RelativeLayout throws ClassCastException at this point, before the later IDs are checked.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    id = R.id.progress_bar;
    LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    id = R.id.speed_chart;
    BarChart speedChart = ViewBindings.findChildViewById(rootView, id);
    if (speedChart == null) {
      break missingId;
    }

    id = R.id.speed_heading;
    TextView speedHeading = ViewBindings.findChildViewById(rootView, id);
    if (speedHeading == null) {
      break missingId;
    }

    id = R.id.speed_report_recycler;
    RecyclerView speedReportRecycler = ViewBindings.findChildViewById(rootView, id);
    if (speedReportRecycler == null) {
      break missingId;
    }

    // Camel-case ID, unlike the rest; the layout must keep this exact name or bind throws.
    id = R.id.swipeContainer;
    SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
    if (swipeContainer == null) {
      break missingId;
    }

    id = R.id.table_heading;
    LinearLayout tableHeading = ViewBindings.findChildViewById(rootView, id);
    if (tableHeading == null) {
      break missingId;
    }

    id = R.id.text_error_string;
    TextView textErrorString = ViewBindings.findChildViewById(rootView, id);
    if (textErrorString == null) {
      break missingId;
    }

    // Reached only after all eleven lookups succeed; rootView and rootLayout receive the same cast
    // object.
    return new SpeedReportBinding((RelativeLayout) rootView, bottomSheetCardview, distanceHeading,
        lowerBond, parentLayout, rootLayout, progressBar, speedChart, speedHeading,
        speedReportRecycler, swipeContainer, tableHeading, textErrorString);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
