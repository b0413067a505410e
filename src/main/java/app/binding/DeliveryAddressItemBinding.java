/*
 * Wraps one address row. bind looks up the address text, the edit icon and the separator, and
 * throws one shared message if any is absent. It then stores them with the root, which also serves
 * as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to item_delivery_address: an address to pick, its edit icon and separator. */
public final class DeliveryAddressItemBinding {
  @NonNull private final View rootView;
  @NonNull public final View container;
  @NonNull public final TextView addressText;
  @NonNull public final ImageView editAddressIv;
  @NonNull public final View separator;

  private DeliveryAddressItemBinding(@NonNull View rootView, @NonNull TextView addressText,
      @NonNull ImageView editAddressIv, @NonNull View separator) {
    this.rootView = rootView;
    // container and rootView are the same view; the row has no separate container lookup.
    this.container = rootView;
    this.addressText = addressText;
    this.editAddressIv = editAddressIv;
    this.separator = separator;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryAddressItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unlike the other inflate methods here, attachToParent goes straight to the inflater. With
    // true, LayoutInflater returns parent rather than the row, and parent is what bind then
    // receives.
    return bind(inflater.inflate(R.layout.item_delivery_address, parent, attachToParent));
  }

  @NonNull
  public static DeliveryAddressItemBinding bind(@NonNull View rootView) {
    TextView addressText = ViewBindings.findChildViewById(rootView, R.id.address_text);
    ImageView editAddressIv = ViewBindings.findChildViewById(rootView, R.id.edit_address_iv);
    View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
    if (addressText == null || editAddressIv == null || separator == null) {
      throw new NullPointerException("Missing required view in item_delivery_address");
    }
    return new DeliveryAddressItemBinding(rootView, addressText, editAddressIv, separator);
  }
}
