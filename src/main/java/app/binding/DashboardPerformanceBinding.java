/*
 * Collects the views of the dashboard performance screen. They are a fragment container with its
 * row, a heading row, a loading indicator, a list, a card used as a sort control, a
 * swipe-to-refresh container and an error text. inflate builds the layout and delegates to bind.
 * bind checks the required children one by one in declaration order and throws naming the first
 * absent ID. The root is exposed twice, through getRoot and as the rootLayout field, and both hold
 * the same ConstraintLayout instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.newWidgets.LocoCardView;
import com.yamme1.R;

public final class DashboardPerformanceBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final FragmentContainerView dateTimePicker;

@NonNull
public final LinearLayout dateTimePickerLayout;

/**
 * The same object as rootView. It is not looked up by ID, so it can never cause a missing-view
 * error.
 */
@NonNull
public final ConstraintLayout rootLayout;

@NonNull
public final LinearLayout heading;

@NonNull
public final LoadingIndicatorView progressBar;

@NonNull
public final RecyclerView recyclerView;

@NonNull
public final LocoCardView spinnerSort;

@NonNull
public final SwipeRefreshLayout swipeContainer;

@NonNull
public final TextView textErrorString;

private DashboardPerformanceBinding(@NonNull ConstraintLayout rootView,
    @NonNull FragmentContainerView dateTimePicker,
    @NonNull LinearLayout dateTimePickerLayout, @NonNull ConstraintLayout rootLayout,
    @NonNull LinearLayout heading, @NonNull LoadingIndicatorView progressBar,
    @NonNull RecyclerView recyclerView, @NonNull LocoCardView spinnerSort,
    @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView textErrorString) {
  this.rootView = rootView;
  this.dateTimePicker = dateTimePicker;
  this.dateTimePickerLayout = dateTimePickerLayout;
  this.rootLayout = rootLayout;
  this.heading = heading;
  this.progressBar = progressBar;
  this.recyclerView = recyclerView;
  this.spinnerSort = spinnerSort;
  this.swipeContainer = swipeContainer;
  this.textErrorString = textErrorString;
}

@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static DashboardPerformanceBinding bind(@NonNull View rootView) {
  int id;
  // Lookups run in a fixed order, and the break leaves id set to whichever ID came back null. If
  // heading and progress_bar are both absent, only heading is reported, because the search stops
  // there.
  missingId: {
    id = R.id.date_time_picker;
    FragmentContainerView dateTimePicker = ViewBindings.findChildViewById(rootView, id);
    if (dateTimePicker == null) {
      break missingId;
    }

    id = R.id.date_time_picker_layout;
    LinearLayout dateTimePickerLayout = ViewBindings.findChildViewById(rootView, id);
    if (dateTimePickerLayout == null) {
      break missingId;
    }

    // The root is cast here rather than searched for. If it is not a ConstraintLayout, this throws
    // ClassCastException before heading and the later IDs are checked.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    id = R.id.heading;
    LinearLayout heading = ViewBindings.findChildViewById(rootView, id);
    if (heading == null) {
      break missingId;
    }

    id = R.id.progress_bar;
    LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    id = R.id.spinner_sort;
    LocoCardView spinnerSort = ViewBindings.findChildViewById(rootView, id);
    if (spinnerSort == null) {
      break missingId;
    }

    // This ID is camel case, unlike the others, and the layout must keep exactly that name for the
    // lookup to succeed.
    id = R.id.swipeContainer;
    SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
    if (swipeContainer == null) {
      break missingId;
    }

    id = R.id.text_error_string;
    TextView textErrorString = ViewBindings.findChildViewById(rootView, id);
    if (textErrorString == null) {
      break missingId;
    }

    // rootView is cast again for the private field; it is the same object already held in
    // rootLayout.
    return new DashboardPerformanceBinding((ConstraintLayout) rootView, dateTimePicker,
        dateTimePickerLayout, rootLayout, heading, progressBar, recyclerView, spinnerSort,
        swipeContainer, textErrorString);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static DashboardPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
  // Convenience form with no parent: the root is neither attached nor given parent-derived layout
  // parameters.
  return inflate(inflater, null, false);
}

@NonNull
public static DashboardPerformanceBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false keeps the inflater from attaching, so the addView below is the only place the
  // root joins a parent.
  View root = inflater.inflate(R.layout.fragment_dashboard_performance, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
