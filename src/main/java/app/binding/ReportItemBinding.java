/*
 * Holds one report row's views: inflate builds the row from its layout and the constructor looks
 * up the address, date, time and value text views beneath the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yamme1.R;

/** Typed references to the report_item layout: a row of the fuel/temperature report. */
public final class ReportItemBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView addressTv;

@NonNull
public final TextView dateTv;

@NonNull
public final TextView timeTv;

@NonNull
public final TextView reportValueTv;

private ReportItemBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
  // Plain findViewById checks the root as well as its descendants and returns null for an absent
  // id; no check follows, so a row without one of these ids leaves that field null.
  this.addressTv = rootView.findViewById(R.id.address_tv);
  this.dateTv = rootView.findViewById(R.id.date_tv);
  this.timeTv = rootView.findViewById(R.id.time_tv);
  this.reportValueTv = rootView.findViewById(R.id.report_value_tv);
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ReportItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot false makes inflate return the row's own root, which the cast below needs.
  View root = inflater.inflate(R.layout.report_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return new ReportItemBinding((LinearLayout) root);
}
}
