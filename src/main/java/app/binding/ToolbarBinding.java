/*
 * bind looks up the two required views in turn and returns a binding only when both are found,
 * otherwise throwing with the id it could not find.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

/**
 * Typed references to the layout_vehicle_toolbar layout's views: the vehicle number and the area
 * that opens the vehicle search; bind fills every field or throws.
 */
public final class ToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout spinnerToolbar;

  @NonNull
  public final LocoTextView vehicleNumber;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout spinnerToolbar,
      @NonNull LocoTextView vehicleNumber) {
    this.rootView = rootView;
    this.spinnerToolbar = spinnerToolbar;
    this.vehicleNumber = vehicleNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so the shared throw below names whichever view
    // was missing. If spinner_toolbar is found but vehicle_number is not, id is
    // R.id.vehicle_number when the exception is built.
    int id = R.id.spinner_toolbar;
    ConstraintLayout spinnerToolbar = ViewBindings.findChildViewById(rootView, id);
    if (spinnerToolbar != null) {
      id = R.id.vehicle_number;
      LocoTextView vehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumber != null) {
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ToolbarBinding((LinearLayout) rootView, spinnerToolbar, vehicleNumber);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
