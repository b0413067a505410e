/*
 * Binds the add_delivery_address form: bind looks up all nine views first and only then checks
 * them together, so a failure reports that something is missing without naming which view. inflate
 * inflates with no parent and passes the result to bind, and the loader include is wrapped in
 * IncludeLoaderBinding only after the check passes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.yamme1.R;

/** Typed references to add_delivery_address: the address form sheet. */
public final class AddDeliveryAddressBinding {
  @NonNull private final View rootView;
  @NonNull public final LocoTextInputEditText etHouseNo;
  @NonNull public final LocoTextInputEditText etArea;
  @NonNull public final LocoTextInputEditText etCity;
  @NonNull public final LocoTextInputEditText etPincode;
  @NonNull public final TextInputLayout pinLayout;
  @NonNull public final Spinner state;
  @NonNull public final ImageView cross;
  @NonNull public final Button addAddressButton;
  @NonNull public final IncludeLoaderBinding progressView;

  /**
   * The constructor only stores its arguments; bind is the one place that makes sure none of them
   * is null.
   */
  private AddDeliveryAddressBinding(@NonNull View rootView, LocoTextInputEditText etHouseNo,
      LocoTextInputEditText etArea, LocoTextInputEditText etCity, LocoTextInputEditText etPincode,
      TextInputLayout pinLayout, Spinner state, ImageView cross, Button addAddressButton,
      IncludeLoaderBinding progressView) {
    this.rootView = rootView;
    this.etHouseNo = etHouseNo;
    this.etArea = etArea;
    this.etCity = etCity;
    this.etPincode = etPincode;
    this.pinLayout = pinLayout;
    this.state = state;
    this.cross = cross;
    this.addAddressButton = addAddressButton;
    this.progressView = progressView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied here; the caller attaches
    // the returned root itself.
    return bind(inflater.inflate(R.layout.add_delivery_address, null, false));
  }

  @NonNull
  public static AddDeliveryAddressBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root, so the root itself is never matched; a found view
    // of the wrong class fails with ClassCastException on assignment, before the null check is
    // reached.
    LocoTextInputEditText etHouseNo = ViewBindings.findChildViewById(rootView, R.id.et_house_no);
    LocoTextInputEditText etArea = ViewBindings.findChildViewById(rootView, R.id.et_area);
    LocoTextInputEditText etCity = ViewBindings.findChildViewById(rootView, R.id.et_city);
    LocoTextInputEditText etPincode = ViewBindings.findChildViewById(rootView, R.id.et_pincode);
    TextInputLayout pinLayout = ViewBindings.findChildViewById(rootView, R.id.pin_layout);
    Spinner state = ViewBindings.findChildViewById(rootView, R.id.state);
    ImageView cross = ViewBindings.findChildViewById(rootView, R.id.cross);
    Button addAddressButton = ViewBindings.findChildViewById(rootView, R.id.add_address_button);
    View progressView = ViewBindings.findChildViewById(rootView, R.id.progress_view);
    // There is one combined check: any single null, such as a layout without the state spinner,
    // throws the same message. The root stays a plain View with no cast.
    if (etHouseNo == null || etArea == null || etCity == null || etPincode == null || pinLayout == null
        || state == null || cross == null || addAddressButton == null || progressView == null) {
      throw new NullPointerException("Missing required view in add_delivery_address");
    }
    return new AddDeliveryAddressBinding(rootView, etHouseNo, etArea, etCity, etPincode, pinLayout, state,
        cross, addAddressButton, IncludeLoaderBinding.bind(progressView));
  }
}
