/*
 * Binds fragment_taltazo_vehicle_details. inflate hands the inflated view to bind, which finds the
 * eight direct references, checks them all at once, and then wraps the four included sections in
 * their own bindings before calling the constructor. The vehicle class view is wrapped through
 * VehicleClassBinding's constructor with a null first argument instead of a bind call. Every field
 * is final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to fragment_taltazo_vehicle_details: continue, the addresses, the vehicle number,
 * the price breakup, the loader, show/hide breakup, the total and the chosen class.
 */
public final class VehicleDetailsBinding {
  @NonNull private final View rootView;
  @NonNull public final View continueButton;
  @NonNull public final DeliveryAddressSectionBinding addressSection;
  @NonNull public final EnterVehicleNumberBinding vehicleNumberSection;
  @NonNull public final CostBreakupBinding priceSection;
  @NonNull public final IncludeLoaderBinding llLoader;
  @NonNull public final TextView showBreakup;
  @NonNull public final TextView totalPrice;
  @NonNull public final VehicleClassBinding vehicleClass;

  /**
   * Takes the already-built section bindings; the nested bindings are created by bind, not here.
   */
  private VehicleDetailsBinding(@NonNull View rootView, View continueButton, DeliveryAddressSectionBinding addresses,
      EnterVehicleNumberBinding vehicleNumber, CostBreakupBinding costBreakup, IncludeLoaderBinding loader,
      TextView showBreakup, TextView total, VehicleClassBinding vehicleClass) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.addressSection = addresses;
    this.vehicleNumberSection = vehicleNumber;
    this.priceSection = costBreakup;
    this.llLoader = loader;
    this.showBreakup = showBreakup;
    this.totalPrice = total;
    this.vehicleClass = vehicleClass;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(R.layout.fragment_taltazo_vehicle_details, parent, attachToParent));
  }

  @NonNull
  public static VehicleDetailsBinding bind(@NonNull View rootView) {
    // Every lookup runs before the combined null check, so a missing view is reported without its
    // id. No nested binding is created until all eight are present.
    View continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
    View addresses = ViewBindings.findChildViewById(rootView, R.id.address_section);
    View vehicleNumber = ViewBindings.findChildViewById(rootView, R.id.vehicle_number_section);
    View costBreakup = ViewBindings.findChildViewById(rootView, R.id.price_section);
    View loader = ViewBindings.findChildViewById(rootView, R.id.ll_loader);
    TextView showBreakup = ViewBindings.findChildViewById(rootView, R.id.show_breakup);
    TextView total = ViewBindings.findChildViewById(rootView, R.id.total_price);
    View vehicleClass = ViewBindings.findChildViewById(rootView, R.id.vehicle_class);
    if (continueButton == null || addresses == null || vehicleNumber == null || costBreakup == null
        || loader == null || showBreakup == null || total == null || vehicleClass == null) {
      throw new NullPointerException("Missing required view in fragment_taltazo_vehicle_details");
    }
    // Each nested bind receives the view found for its section id. Any exception thrown by these
    // nested binds propagates from this call, after the outer check has passed.
    return new VehicleDetailsBinding(rootView, continueButton, DeliveryAddressSectionBinding.bind(addresses),
        EnterVehicleNumberBinding.bind(vehicleNumber), CostBreakupBinding.bind(costBreakup),
        IncludeLoaderBinding.bind(loader), showBreakup, total, new VehicleClassBinding(null, vehicleClass));
  }
}
