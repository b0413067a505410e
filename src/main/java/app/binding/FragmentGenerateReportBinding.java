/*
 * Binds the report-generation form: inflate builds fragment_generate_report and passes its root to
 * bind, which looks up the date range group and text, the filters container, the dual buttons and
 * the included loader, in that order. The first view missing ends the labeled block, and the
 * tracked id becomes the exception message. The loader include is wrapped in its own
 * IncludeLoaderBinding only after all five lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoDualHorizontalButtons;
import com.yamme1.R;

/**
 * Typed references to the fragment_generate_report layout: the date range (its label and the
 * picker), one dropdown per other filter (added to filtersContainer), generate and cancel buttons
 * and a loader.
 */
public final class FragmentGenerateReportBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final LinearLayout dateRangeGroup;

@NonNull
public final TextView dateRangeText;

@NonNull
public final LinearLayout filtersContainer;

@NonNull
public final LocoDualHorizontalButtons buttons;

@NonNull
public final IncludeLoaderBinding layoutReport;

private FragmentGenerateReportBinding(@NonNull FrameLayout rootView,
    @NonNull LinearLayout dateRangeGroup, @NonNull TextView dateRangeText,
    @NonNull LinearLayout filtersContainer, @NonNull LocoDualHorizontalButtons buttons,
    @NonNull IncludeLoaderBinding layoutReport) {
  this.rootView = rootView;
  this.dateRangeGroup = dateRangeGroup;
  this.dateRangeText = dateRangeText;
  this.filtersContainer = filtersContainer;
  this.buttons = buttons;
  this.layoutReport = layoutReport;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentGenerateReportBinding bind(@NonNull View rootView) {
  // Updated before each lookup, so after a break it holds the id that was not found.
  int id;
  missingId: {
    id = R.id.date_range_group;
    LinearLayout dateRangeGroup = ViewBindings.findChildViewById(rootView, id);
    if (dateRangeGroup == null) break missingId;
    id = R.id.date_range_text;
    TextView dateRangeText = ViewBindings.findChildViewById(rootView, id);
    if (dateRangeText == null) break missingId;
    id = R.id.filters_container;
    LinearLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
    if (filtersContainer == null) break missingId;
    id = R.id.buttons;
    LocoDualHorizontalButtons buttons = ViewBindings.findChildViewById(rootView, id);
    if (buttons == null) break missingId;
    id = R.id.layout_report;
    View layoutReport = ViewBindings.findChildViewById(rootView, id);
    if (layoutReport == null) break missingId;
    // IncludeLoaderBinding.bind runs inside the constructor call, after every check, so its own
    // failures come last.
    return new FragmentGenerateReportBinding((FrameLayout) rootView, dateRangeGroup, dateRangeText,
        filtersContainer, buttons, IncludeLoaderBinding.bind(layoutReport));
  }
  // For example, with filters_container absent, the two date views are found first, id is left at
  // filters_container, and the message names that resource.
  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
}

@NonNull
public static FragmentGenerateReportBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentGenerateReportBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent only supplies layout params; addView does the attaching, so attachToParent needs a
  // non-null parent.
  View root = inflater.inflate(R.layout.fragment_generate_report, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
