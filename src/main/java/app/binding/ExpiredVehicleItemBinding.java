/*
 * Binds an inflated expired-vehicle row: bind finds the number text, the request-raised text and
 * the expire_layout container, then passes that container to VehicleExpireBinding.bind, so the
 * nested binding is built from the same row.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to item_vehicle_list_expired: an expired vehicle's row. */
public final class ExpiredVehicleItemBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView vehicleNumberTv;
  @NonNull public final TextView requestRaisedTv;
  @NonNull public final VehicleExpireBinding expireLayout;

  private ExpiredVehicleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumberTv,
      @NonNull TextView requestRaisedTv, @NonNull VehicleExpireBinding expireLayout) {
    this.rootView = rootView;
    this.vehicleNumberTv = vehicleNumberTv;
    this.requestRaisedTv = requestRaisedTv;
    this.expireLayout = expireLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiredVehicleItemBinding bind(@NonNull View rootView) {
    TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, R.id.vehicle_number_tv);
    TextView requestRaisedTv = ViewBindings.findChildViewById(rootView, R.id.request_raised_tv);
    View expireLayout = ViewBindings.findChildViewById(rootView, R.id.expire_layout);
    // All three lookups happen before this single check, so the message names only the layout, not
    // the missing id.
    if (vehicleNumberTv == null || requestRaisedTv == null || expireLayout == null) {
      throw new NullPointerException("Missing required view in item_vehicle_list_expired");
    }
    // The nested bind runs only after expire_layout is known to exist, and the row's root must be
    // a LinearLayout.
    return new ExpiredVehicleItemBinding((LinearLayout) rootView, vehicleNumberTv, requestRaisedTv,
        VehicleExpireBinding.bind(expireLayout));
  }
}
