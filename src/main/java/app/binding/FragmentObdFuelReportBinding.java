package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yamme1.R;

/**
 * Typed references to the fragment_obd_fuel_report layout: the date picker and the interval
 * (filterView), and the log's list with its loader, pull to refresh and empty state (listDataView).
 */
public final class FragmentObdFuelReportBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final FilterView filterView;

@NonNull
public final ListDataView listDataView;

/** The interval of the log's rows. */
public static final class FilterView {
  @NonNull public final Spinner intervalSpinner;

  FilterView(View root) {
    intervalSpinner = root.findViewById(R.id.interval_spinner);
  }
}

/** The log: its list, the loader and the empty state. */
public static final class ListDataView {
  @NonNull public final SwipeRefreshLayout swipeContainer;
  @NonNull public final RecyclerView obdReportReyclerview;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final NoDataLayout noDataLayout;

  ListDataView(View root) {
    swipeContainer = root.findViewById(R.id.swipe_container);
    obdReportReyclerview = root.findViewById(R.id.obd_report_recyclerview);
    progressBar = root.findViewById(R.id.progress_bar);
    noDataLayout = new NoDataLayout(root.findViewById(R.id.no_data_layout));
  }
}

/** A title, a message and what to do, shown when there are no rows. */
public static final class NoDataLayout {
  @NonNull public final View noDataLayout;
  @NonNull public final TextView titleText;
  @NonNull public final TextView messageText;
  @NonNull public final TextView actionText;

  NoDataLayout(View root) {
    noDataLayout = root;
    titleText = root.findViewById(R.id.title_text);
    messageText = root.findViewById(R.id.message_text);
    actionText = root.findViewById(R.id.action_text);
  }
}

private FragmentObdFuelReportBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
  this.filterView = new FilterView(rootView);
  this.listDataView = new ListDataView(rootView);
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentObdFuelReportBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_obd_fuel_report, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return new FragmentObdFuelReportBinding((LinearLayout) root);
}
}
