/*
 * Gives a screen that edits a driver typed access to the views of the fragment_edit_driver layout.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up seven child
 * views by id, casts the plain fields to EditText, and wraps the two phone widgets and the footer
 * in their own bindings. The resulting object keeps those references for as long as the view tree
 * lives, and getRoot returns the LinearLayout that callers attach or set as content.
 */
package viewbinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.binding.PhoneNumberWidgetBinding;
import com.yamme1.R;

/**
 * Typed references to the fragment_edit_driver layout: the driver's and guarantor's details, the vehicle field and the save button.
 */
public final class FragmentEditDriverBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  /**
   * The driver's and the guarantor's phone fields use the same nested binding type, each built
   * from a different container id.
   */
  @NonNull
  public final PhoneNumberWidgetBinding driverPhoneLayout;

  @NonNull
  public final EditText licenseNumberInput;

  @NonNull
  public final EditText guarantorNameInput;

  @NonNull
  public final PhoneNumberWidgetBinding guarantorPhoneLayout;

  @NonNull
  public final EditText vehicleInput;

  @NonNull
  public final FooterLayoutBinding footerLayout;

  private FragmentEditDriverBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput, @NonNull PhoneNumberWidgetBinding driverPhoneLayout, @NonNull EditText licenseNumberInput, @NonNull EditText guarantorNameInput, @NonNull PhoneNumberWidgetBinding guarantorPhoneLayout, @NonNull EditText vehicleInput, @NonNull FooterLayoutBinding footerLayout) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.driverPhoneLayout = driverPhoneLayout;
    this.licenseNumberInput = licenseNumberInput;
    this.guarantorNameInput = guarantorNameInput;
    this.guarantorPhoneLayout = guarantorPhoneLayout;
    this.vehicleInput = vehicleInput;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FragmentEditDriverBinding bind(@NonNull View rootView) {
    // The find calls run in this order, so when several views are absent the first id in this list
    // is the one reported.
    View nameInputView = find(rootView, R.id.name_input);
    View driverPhoneLayoutView = find(rootView, R.id.driver_phone_layout);
    View licenseNumberInputView = find(rootView, R.id.license_number_input);
    View guarantorNameInputView = find(rootView, R.id.guarantor_name_input);
    View guarantorPhoneLayoutView = find(rootView, R.id.guarantor_phone_layout);
    View vehicleInputView = find(rootView, R.id.vehicle_input);
    View footerLayoutView = find(rootView, R.id.footer_layout);
    // The root is cast to LinearLayout and the plain views to EditText, so a layout that changes
    // one of these types makes bind throw ClassCastException. The nested bindings receive the
    // container views found above.
    return new FragmentEditDriverBinding((LinearLayout) rootView, (EditText) nameInputView, PhoneNumberWidgetBinding.bind(driverPhoneLayoutView), (EditText) licenseNumberInputView, (EditText) guarantorNameInputView, PhoneNumberWidgetBinding.bind(guarantorPhoneLayoutView), (EditText) vehicleInputView, FooterLayoutBinding.bind(footerLayoutView));
  }

  @NonNull
  public static FragmentEditDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout parameters for that container,
    // while false keeps the root detached until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_edit_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
