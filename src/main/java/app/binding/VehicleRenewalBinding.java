/*
 * Binds a vehicle_renewal view; inflate builds it without a parent and passes it to bind, which
 * needs all four children and otherwise throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to vehicle_renewal: the single-vehicle renewal step. */
public final class VehicleRenewalBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView vehicleNumber;
  /**
   * Typed as a plain View, so the binding places no type requirement on the shimmer view.
   */
  @NonNull public final View shimmerView;
  @NonNull public final TextView distanceText;
  @NonNull public final FrameLayout frame;

  private VehicleRenewalBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumber,
      @NonNull View shimmerView, @NonNull TextView distanceText, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.vehicleNumber = vehicleNumber;
    this.shimmerView = shimmerView;
    this.distanceText = distanceText;
    this.frame = frame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleRenewalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflater applies no parent-derived layout params to
    // the root.
    return bind(inflater.inflate(R.layout.vehicle_renewal, null, false));
  }

  @NonNull
  public static VehicleRenewalBinding bind(@NonNull View rootView) {
    TextView vehicleNumber = ViewBindings.findChildViewById(rootView, R.id.vehicle_number);
    View shimmerView = ViewBindings.findChildViewById(rootView, R.id.shimmer_view);
    TextView distanceText = ViewBindings.findChildViewById(rootView, R.id.distance_text);
    FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
    // All four lookups happen first and one check follows, so the message names the layout and not
    // the missing id.
    if (vehicleNumber == null || shimmerView == null || distanceText == null || frame == null) {
      throw new NullPointerException("Missing required view in vehicle_renewal");
    }
    // rootView must be a LinearLayout; any other root makes this cast throw ClassCastException.
    return new VehicleRenewalBinding((LinearLayout) rootView, vehicleNumber, shimmerView, distanceText, frame);
  }
}
