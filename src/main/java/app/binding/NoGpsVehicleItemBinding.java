/*
 * Binds the row of a vehicle that has no GPS device to its single number text; bind is the only
 * way in, and it fails at once when that view is absent rather than returning a binding with a
 * null field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to item_vehicle_list_no_device: the row of a vehicle without a GPS device. */
public final class NoGpsVehicleItemBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView vehicleNumberTv;

  private NoGpsVehicleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumberTv) {
    this.rootView = rootView;
    this.vehicleNumberTv = vehicleNumberTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoGpsVehicleItemBinding bind(@NonNull View rootView) {
    // findChildViewById searches the views below the given root and returns null when none carries
    // the id.
    TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, R.id.vehicle_number_tv);
    if (vehicleNumberTv == null) {
      throw new NullPointerException("Missing required view in item_vehicle_list_no_device");
    }
    // The root itself must be a LinearLayout, or this cast throws.
    return new NoGpsVehicleItemBinding((LinearLayout) rootView, vehicleNumberTv);
  }
}
