/*
 * Wraps the route-point info dialog. bind looks up eleven views by id in a fixed order and stops
 * with a NullPointerException at the first one absent. It then passes the filled array to the
 * private constructor, which assigns each slot to its field by index. inflate builds the layout
 * and feeds it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the dialog_coordinate_info layout: a route point's address, time, speed and
 * travel time, with a close button and a loader while the address is looked up.
 */
public final class DialogCoordinateInfoBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ProgressBar coordinateProgressbar;

@NonNull
public final View closeButton;

@NonNull
public final TextView tvCoordinateDailogHeading;

@NonNull
public final TextView tvCordinateDailogLocation;

@NonNull
public final TextView tvCordinateDailogLocationAdd;

@NonNull
public final TextView tvCordinateDailogLocationTime;

@NonNull
public final TextView tvCordinateDailogLocationTimeValue;

@NonNull
public final TextView tvCordinateDailogLocationSpeed;

@NonNull
public final TextView tvCordinateDailogLocationSpeedValue;

@NonNull
public final TextView tvCordinateDailogLocationTrvTime;

@NonNull
public final TextView tvCordinateDailogLocationTrvTimeValue;

/**
 * views must come from bind, where index k holds the view for ids[k]. So views[0] is the progress
 * bar, views[1] the close button and views[10] the travel-time value; a different order would make
 * the casts fail or swap fields.
 */
private DialogCoordinateInfoBinding(@NonNull LinearLayout rootView, View[] views) {
  this.rootView = rootView;
  this.coordinateProgressbar = (ProgressBar) views[0];
  this.closeButton = (View) views[1];
  this.tvCoordinateDailogHeading = (TextView) views[2];
  this.tvCordinateDailogLocation = (TextView) views[3];
  this.tvCordinateDailogLocationAdd = (TextView) views[4];
  this.tvCordinateDailogLocationTime = (TextView) views[5];
  this.tvCordinateDailogLocationTimeValue = (TextView) views[6];
  this.tvCordinateDailogLocationSpeed = (TextView) views[7];
  this.tvCordinateDailogLocationSpeedValue = (TextView) views[8];
  this.tvCordinateDailogLocationTrvTime = (TextView) views[9];
  this.tvCordinateDailogLocationTrvTimeValue = (TextView) views[10];
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogCoordinateInfoBinding bind(@NonNull View rootView) {
  // The order of this array is the contract with the constructor. Adding a view means adding its
  // id here and its field assignment at the matching index.
  int[] ids = {R.id.coordinate_progressbar, R.id.close_button, R.id.tv_coordinate_dailog_heading, R.id.tv_cordinate_dailog_location, R.id.tv_cordinate_dailog_location_add, R.id.tv_cordinate_dailog_location_time, R.id.tv_cordinate_dailog_location_time_value, R.id.tv_cordinate_dailog_location_speed, R.id.tv_cordinate_dailog_location_speed_value, R.id.tv_cordinate_dailog_location_trv_time, R.id.tv_cordinate_dailog_location_trv_time_value};
  View[] views = new View[ids.length];
  // Each lookup is checked at once. For a layout missing the speed label (index 7), views[0] to
  // views[6] are found, and the throw names tv_cordinate_dailog_location_speed before later ids
  // are tried.
  for (int k = 0; k < ids.length; k++) {
    views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
    if (views[k] == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[k]));
    }
  }
  return new DialogCoordinateInfoBinding((LinearLayout) rootView, views);
}

@NonNull
public static DialogCoordinateInfoBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogCoordinateInfoBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent supplies layout params only; the addView below attaches when asked.
  View root = inflater.inflate(R.layout.dialog_coordinate_info, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
