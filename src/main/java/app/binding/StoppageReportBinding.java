/*
 * Binds the stoppage-report layout, whose CoordinatorLayout root holds text columns, a table
 * heading, a refreshable list, a loading indicator and an error text view. Only bind is offered,
 * with no inflate or getRoot. The caller must inflate the layout itself and pass its root in, and
 * afterwards the root is reachable only through the coordinatorLayout field. bind checks ten child
 * IDs in order and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.yamme1.R;

/**
 * @noinspection ALL
 */
public final class StoppageReportBinding {
  /**
   * Holds the same object as coordinatorLayout, namely the root passed to bind.
   */
  private final CoordinatorLayout rootView;

  public final TextView duration;

  public final TextView endTime;

  public final TextView location;

  /**
   * Typed as plain View, so a view of any class carrying R.id.lower_bond satisfies the lookup.
   */
  public final View lowerBond;

  /**
   * Not found by ID. bind assigns the root itself here, because findChildViewById searches only
   * descendants and could never return the root.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final LoadingIndicatorView progressBar;

  public final TextView startTime;

  public final RecyclerView stoppageReportRecycler;

  public final SwipeRefreshLayout swipeContainer;

  public final LinearLayout tableHeading;

  public final TextView textErrorString;

  private StoppageReportBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView duration,
      @NonNull TextView endTime, @NonNull TextView location, @NonNull View lowerBond,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LoadingIndicatorView progressBar,
      @NonNull TextView startTime, @NonNull RecyclerView stoppageReportRecycler,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull LinearLayout tableHeading,
      @NonNull TextView textErrorString) {
    this.rootView = rootView;
    this.duration = duration;
    this.endTime = endTime;
    this.location = location;
    this.lowerBond = lowerBond;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.startTime = startTime;
    this.stoppageReportRecycler = stoppageReportRecycler;
    this.swipeContainer = swipeContainer;
    this.tableHeading = tableHeading;
    this.textErrorString = textErrorString;
  }

  @NonNull
  public static StoppageReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.lower_bond;
      View lowerBond = ViewBindings.findChildViewById(rootView, id);
      if (lowerBond == null) {
        break missingId;
      }

      // The cast runs after the first four lookups, so a root of the wrong type throws
      // ClassCastException only if duration through lower_bond were all found. It never touches
      // id, so it cannot appear in the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.stoppage_report_recycler;
      RecyclerView stoppageReportRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stoppageReportRecycler == null) {
        break missingId;
      }

      // This ID is written in camel case, unlike the rest, and the lookup uses it exactly as
      // declared in R.id.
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

      return new StoppageReportBinding((CoordinatorLayout) rootView, duration, endTime, location,
          lowerBond, coordinatorLayout, progressBar, startTime, stoppageReportRecycler,
          swipeContainer, tableHeading, textErrorString);
    }
    // If text_error_string alone is absent, nine lookups succeed and the message ends in
    // id/text_error_string. An earlier gap would mask it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
