/*
 * Binds a layout_vehicle_expire view; bind requires all three text views and returns a binding
 * whose root is the view passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to layout_vehicle_expire: a vehicle row's expiry line and its renew button. */
public final class VehicleExpireBinding {
  /**
   * Holds the root itself, which getRoot returns; there is no separate rootView field.
   */
  @NonNull public final LinearLayout expireCl;
  @NonNull public final TextView expireTv;
  @NonNull public final TextView expireDetailTv;
  @NonNull public final TextView renewNowTv;

  private VehicleExpireBinding(@NonNull LinearLayout expireCl, @NonNull TextView expireTv,
      @NonNull TextView expireDetailTv, @NonNull TextView renewNowTv) {
    this.expireCl = expireCl;
    this.expireTv = expireTv;
    this.expireDetailTv = expireDetailTv;
    this.renewNowTv = renewNowTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return expireCl;
  }

  @NonNull
  public static VehicleExpireBinding bind(@NonNull View rootView) {
    TextView expireTv = ViewBindings.findChildViewById(rootView, R.id.expire_tv);
    TextView expireDetailTv = ViewBindings.findChildViewById(rootView, R.id.expire_detail_tv);
    TextView renewNowTv = ViewBindings.findChildViewById(rootView, R.id.renew_now_tv);
    // All three are fetched before one check, so the exception names the layout rather than the
    // missing id.
    if (expireTv == null || expireDetailTv == null || renewNowTv == null) {
      throw new NullPointerException("Missing required view in layout_vehicle_expire");
    }
    // rootView must be a LinearLayout for this cast to succeed.
    return new VehicleExpireBinding((LinearLayout) rootView, expireTv, expireDetailTv, renewNowTv);
  }
}
