/*
 * Binds the add-address control and the address list found beneath the given section root. Both
 * are looked up first, and a single message is thrown if either is missing.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to the address section of fragment_taltazo_vehicle_details: add, list. */
public final class DeliveryAddressSectionBinding {
  @NonNull private final View rootView;
  @NonNull public final View addAddress;
  @NonNull public final RecyclerView addressList;

  private DeliveryAddressSectionBinding(@NonNull View rootView, View add, RecyclerView list) {
    this.rootView = rootView;
    this.addAddress = add;
    this.addressList = list;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryAddressSectionBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's children, so both ids must belong to this section's
    // subtree. The root is kept uncast as a plain View.
    View add = ViewBindings.findChildViewById(rootView, R.id.add_address);
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.address_list);
    if (add == null || list == null) {
      throw new NullPointerException("Missing required view in the address section");
    }
    return new DeliveryAddressSectionBinding(rootView, add, list);
  }
}
