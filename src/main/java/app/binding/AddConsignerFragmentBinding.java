/*
 * Holds the add-consigner form's views, which the constructor resolves through RequiredViews.find
 * in field order; the phone widget and the loader are wrapped in their own bindings. There is no
 * public bind, so inflate is the only entry point, and it inflates fragment_add_consigner with no
 * parent.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.yamme1.R;

/** Typed references to the add-consigner form: name, address, phone, password pair, button and loader. */
public final class AddConsignerFragmentBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText consignerNameEt;

  @NonNull
  public final EditText addressEt;

  @NonNull
  public final PhoneNumberWidgetBinding phoneNumberLayout;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView showPasswordIv;

  @NonNull
  public final EditText confirmPasswordEt;

  @NonNull
  public final ImageView showConfirmPasswordIv;

  @NonNull
  public final Button addConsignerButton;

  @NonNull
  public final IncludeLoaderBinding progressView;

  private AddConsignerFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each find result is cast to the field's type, so a view of another class fails here with
    // ClassCastException; the first lookup that fails stops the constructor, and later ids go
    // unchecked.
    this.consignerNameEt = (EditText) find(rootView, R.id.consigner_name_et);
    this.addressEt = (EditText) find(rootView, R.id.address_et);
    this.phoneNumberLayout = PhoneNumberWidgetBinding.bind(find(rootView, R.id.consigner_phone_layout));
    this.passwordEt = (EditText) find(rootView, R.id.password_et);
    this.showPasswordIv = (ImageView) find(rootView, R.id.show_password_iv);
    this.confirmPasswordEt = (EditText) find(rootView, R.id.confirm_password_et);
    this.showConfirmPasswordIv = (ImageView) find(rootView, R.id.show_confirm_password_iv);
    this.addConsignerButton = (Button) find(rootView, R.id.add_consigner_button);
    this.progressView = IncludeLoaderBinding.bind(find(rootView, R.id.progress_view));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddConsignerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no layout parameters to apply, so the root's own layout_
    // attributes are dropped until the caller adds it to a container.
    return new AddConsignerFragmentBinding(inflater.inflate(R.layout.fragment_add_consigner, null, false));
  }

  /** The view under this id; throws naming it when the layout lacks it. */
}
