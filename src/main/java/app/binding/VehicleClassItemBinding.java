/*
 * Binds an item_vehicle_class row: inflate hands the inflated view to bind, which looks up the
 * icon, name, price and check box and builds the binding only when all four exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to item_vehicle_class: a vehicle class to pick, with its price. */
public final class VehicleClassItemBinding {
  @NonNull private final View rootView;
  /**
   * Not looked up: the constructor sets it to the same object as rootView.
   */
  @NonNull public final View container;
  @NonNull public final ImageView vehicleClassIv;
  @NonNull public final TextView name;
  @NonNull public final TextView price;
  @NonNull public final CheckBox checkBox;

  private VehicleClassItemBinding(@NonNull View rootView, @NonNull ImageView vehicleClassIv,
      @NonNull TextView name, @NonNull TextView price, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.container = rootView;
    this.vehicleClassIv = vehicleClassIv;
    this.name = name;
    this.price = price;
    this.checkBox = checkBox;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleClassItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent and the attach flag go straight to the inflater, and bind works on whatever view the
    // inflater returns.
    return bind(inflater.inflate(R.layout.item_vehicle_class, parent, attachToParent));
  }

  @NonNull
  public static VehicleClassItemBinding bind(@NonNull View rootView) {
    // All four lookups run before a single check, so the exception does not say which view was
    // absent; findChildViewById searches only below rootView.
    ImageView vehicleClassIv = ViewBindings.findChildViewById(rootView, R.id.vehicle_class_iv);
    TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
    CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
    if (vehicleClassIv == null || name == null || price == null || checkBox == null) {
      throw new NullPointerException("Missing required view in item_vehicle_class");
    }
    return new VehicleClassItemBinding(rootView, vehicleClassIv, name, price, checkBox);
  }
}
