/*
 * Wraps an already inflated report LinearLayout and its one text view. Only bind is offered, so
 * the caller supplies the inflated view, and bind checks it for last_one_hour_report_tv before
 * building the instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/** Typed references to the layout_last_one_hour_report layout (the distance and time of the vehicle's last hour). */
public final class LastOneHourReportBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView lastOneHourReportTv;

private LastOneHourReportBinding(@NonNull LinearLayout rootView, @NonNull TextView lastOneHourReportTv) {
  this.rootView = rootView;
  this.lastOneHourReportTv = lastOneHourReportTv;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static LastOneHourReportBinding bind(@NonNull View rootView) {
  int id = R.id.last_one_hour_report_tv;
  TextView lastOneHourReportTv = ViewBindings.findChildViewById(rootView, id);
  if (lastOneHourReportTv == null) {
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
  // The view must be a LinearLayout, or this cast throws ClassCastException after the text view
  // was found.
  return new LastOneHourReportBinding((LinearLayout) rootView, lastOneHourReportTv);
}
}
