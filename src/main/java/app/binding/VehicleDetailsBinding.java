package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to fragment_taltazo_vehicle_details: continue (B), the addresses (C), the
 * vehicle number (D), the price breakup (E), the loader (F), show/hide breakup (H), the total (K)
 * and the chosen class (O).
 */
public final class VehicleDetailsBinding {
  @NonNull private final View rootView;
  @NonNull public final View B;
  @NonNull public final DeliveryAddressSectionBinding C;
  @NonNull public final EnterVehicleNumberBinding D;
  @NonNull public final CostBreakupBinding E;
  @NonNull public final IncludeLoaderBinding F;
  @NonNull public final TextView H;
  @NonNull public final TextView K;
  @NonNull public final VehicleClassBinding O;

  private VehicleDetailsBinding(@NonNull View rootView, View continueButton, DeliveryAddressSectionBinding addresses,
      EnterVehicleNumberBinding vehicleNumber, CostBreakupBinding costBreakup, IncludeLoaderBinding loader,
      TextView showBreakup, TextView total, VehicleClassBinding vehicleClass) {
    this.rootView = rootView;
    this.B = continueButton;
    this.C = addresses;
    this.D = vehicleNumber;
    this.E = costBreakup;
    this.F = loader;
    this.H = showBreakup;
    this.K = total;
    this.O = vehicleClass;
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
    return new VehicleDetailsBinding(rootView, continueButton, DeliveryAddressSectionBinding.bind(addresses),
        EnterVehicleNumberBinding.bind(vehicleNumber), CostBreakupBinding.bind(costBreakup),
        IncludeLoaderBinding.bind(loader), showBreakup, total, new VehicleClassBinding(null, vehicleClass));
  }
}
