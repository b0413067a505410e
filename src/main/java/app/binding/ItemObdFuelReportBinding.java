/*
 * Holds the location, fuel level and time texts of item_obd_fuel_report. inflate is the only way
 * to build it, since there is no bind for an already inflated row. The constructor looks up the
 * three texts by id right after inflation.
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

/** Typed references to the item_obd_fuel_report layout: a row of the OBD fuel log. */
public final class ItemObdFuelReportBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView locationText;

@NonNull
public final TextView fuelLevelText;

@NonNull
public final TextView timeText;

private ItemObdFuelReportBinding(@NonNull LinearLayout rootView) {
  this.rootView = rootView;
  // findViewById searches the row including its root. Each field's declared type sets the class
  // the result is cast to.
  this.locationText = rootView.findViewById(R.id.location_text);
  this.fuelLevelText = rootView.findViewById(R.id.fuel_level_text);
  this.timeText = rootView.findViewById(R.id.time_text);
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ItemObdFuelReportBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false, so the inflated row itself comes back rather than the parent. It is
  // attached below only if asked, which needs a non-null parent.
  View root = inflater.inflate(R.layout.item_obd_fuel_report, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return new ItemObdFuelReportBinding((LinearLayout) root);
}
}
