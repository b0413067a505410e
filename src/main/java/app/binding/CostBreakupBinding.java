/*
 * Binds the four price-breakup views found under a given root of the vehicle details screen. bind
 * looks all four up before any check and then hands them to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the price breakup of fragment_taltazo_vehicle_details: the breakup, the
 * issuance fee, its GST, delivery.
 */
public final class CostBreakupBinding {
  @NonNull private final View rootView;
  @NonNull public final View costBreakup;
  @NonNull public final TextView issuanceFee;
  @NonNull public final TextView issuanceGst;
  @NonNull public final TextView deliveryCharges;

  private CostBreakupBinding(@NonNull View rootView, View breakup, TextView fee, TextView gst, TextView delivery) {
    this.rootView = rootView;
    this.costBreakup = breakup;
    this.issuanceFee = fee;
    this.issuanceGst = gst;
    this.deliveryCharges = delivery;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CostBreakupBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's children, so these ids must lie inside the subtree
    // passed in.
    View breakup = ViewBindings.findChildViewById(rootView, R.id.cost_breakup);
    TextView fee = ViewBindings.findChildViewById(rootView, R.id.issuance_fee);
    TextView gst = ViewBindings.findChildViewById(rootView, R.id.issuance_gst);
    TextView delivery = ViewBindings.findChildViewById(rootView, R.id.delivery_charges);
    // One message covers all four lookups, so it does not say which view was absent. The root is
    // kept as given, with no cast.
    if (breakup == null || fee == null || gst == null || delivery == null) {
      throw new NullPointerException("Missing required view in the price breakup");
    }
    return new CostBreakupBinding(rootView, breakup, fee, gst, delivery);
  }
}
