/*
 * Binds the recent-reports screen: inflate builds fragment_recent_reports and hands the root to
 * bind, which fetches the list, the empty text, the empty layout, the progress bar, the
 * out-of-order button and the included loader, in that order. A missing view breaks out of the
 * labeled block, and the id last tried becomes the exception message. Only when all six are found
 * is the loader include wrapped in IncludeLoaderBinding and the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the fragment_recent_reports layout: the recent generated reports, their
 * empty and first-load states, a loader over the list and the "reports out of order" button.
 */
public final class FragmentReportsBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final RecyclerView recyclerView;

@NonNull
public final TextView emptyText;

/**
 * Kept as a plain View, so a view of any type with the empty_layout id satisfies the lookup.
 */
@NonNull
public final View emptyLayout;

@NonNull
public final ProgressBar progressBar;

@NonNull
public final Button outOfOrderButton;

@NonNull
public final IncludeLoaderBinding layoutReport;

private FragmentReportsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
    @NonNull TextView emptyText, @NonNull View emptyLayout, @NonNull ProgressBar progressBar,
    @NonNull Button outOfOrderButton, @NonNull IncludeLoaderBinding layoutReport) {
  this.rootView = rootView;
  this.recyclerView = recyclerView;
  this.emptyText = emptyText;
  this.emptyLayout = emptyLayout;
  this.progressBar = progressBar;
  this.outOfOrderButton = outOfOrderButton;
  this.layoutReport = layoutReport;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentReportsBinding bind(@NonNull View rootView) {
  // Set before each lookup; after a break it still holds the id that failed.
  int id;
  missingId: {
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) break missingId;
    id = R.id.empty_text;
    TextView emptyText = ViewBindings.findChildViewById(rootView, id);
    if (emptyText == null) break missingId;
    id = R.id.empty_layout;
    View emptyLayout = ViewBindings.findChildViewById(rootView, id);
    if (emptyLayout == null) break missingId;
    id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) break missingId;
    id = R.id.out_of_order_button;
    Button outOfOrderButton = ViewBindings.findChildViewById(rootView, id);
    if (outOfOrderButton == null) break missingId;
    id = R.id.layout_report;
    View layoutReport = ViewBindings.findChildViewById(rootView, id);
    if (layoutReport == null) break missingId;
    // The root is cast to FrameLayout, which throws ClassCastException for a root of another type.
    return new FragmentReportsBinding((FrameLayout) rootView, recyclerView, emptyText, emptyLayout,
        progressBar, outOfOrderButton, IncludeLoaderBinding.bind(layoutReport));
  }
  // For example, with out_of_order_button absent, four views are found first and the message names
  // that resource as package:id/out_of_order_button.
  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
}

@NonNull
public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The view is attached only by addView, never by the inflater, so bind sees the layout root; a
  // null parent with attachToParent set to true throws.
  View root = inflater.inflate(R.layout.fragment_recent_reports, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
