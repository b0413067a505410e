/*
 * Inflates item_nal_vehicle and keeps typed references to its three text views; there is no bind
 * method, so inflate is the only way to get one.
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

/** A row of the nearby vehicles' list (layout item_nal_vehicle): number, distance and time away. */
public final class VehicleItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Uses plain findViewById with no null check, so an absent id leaves the field null instead of
   * throwing.
   */
  private VehicleItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.vehicleNumberTv = rootView.findViewById(R.id.vehicle_number_tv);
    this.distanceTv = rootView.findViewById(R.id.distance_tv);
    this.timeTv = rootView.findViewById(R.id.time_tv);
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static VehicleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nal_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root must be a LinearLayout or this cast throws.
    return new VehicleItemBinding((LinearLayout) root);
  }
}
