/*
 * Wraps the add-driver screen's view tree in typed, non-null references. inflate builds
 * R.layout.fragment_add_driver and passes the root to bind. bind looks up each required child by
 * ID, stops at the first one that is absent and throws. The two included sub-layouts are wrapped
 * in their own binding objects, so their children are reached through driverPhoneNoLayout and
 * progressView. The private constructor runs only after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.yamme1.R;

/**
 * @noinspection ALL
 */
public final class AddDriverFragmentBinding {
  private final ConstraintLayout rootView;

  public final LocoButton addDriverButton;

  public final LocoTextInputEditText driverNameEt;

  public final LocoTextInputLayout driverNameTil;

  /**
   * Holds the result of PhoneNumberWidgetBinding.bind on the included view, so callers reach the
   * phone widgets through this nested object rather than by ID.
   */
  public final PhoneNumberWidgetBinding driverPhoneNoLayout;

  public final IncludeLoaderBinding progressView;

  private AddDriverFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocoButton addDriverButton, @NonNull LocoTextInputEditText driverNameEt,
      @NonNull LocoTextInputLayout driverNameTil,
      @NonNull PhoneNumberWidgetBinding driverPhoneNoLayout,
      @NonNull IncludeLoaderBinding progressView) {
    this.rootView = rootView;
    this.addDriverButton = addDriverButton;
    this.driverNameEt = driverNameEt;
    this.driverNameTil = driverNameTil;
    this.driverPhoneNoLayout = driverPhoneNoLayout;
    this.progressView = progressView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDriverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDriverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is left to the next step and the root itself is returned. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDriverFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this labeled block leaves id
    // naming the first missing view, and the later views are never looked up.
    missingId: {
      id = R.id.add_driver_button;
      LocoButton addDriverButton = ViewBindings.findChildViewById(rootView, id);
      if (addDriverButton == null) {
        break missingId;
      }

      id = R.id.driver_name_et;
      LocoTextInputEditText driverNameEt = ViewBindings.findChildViewById(rootView, id);
      if (driverNameEt == null) {
        break missingId;
      }

      id = R.id.driver_name_til;
      LocoTextInputLayout driverNameTil = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTil == null) {
        break missingId;
      }

      id = R.id.driver_phone_no_layout;
      View driverPhoneNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneNoLayout == null) {
        break missingId;
      }
      PhoneNumberWidgetBinding binding_driverPhoneNoLayout = PhoneNumberWidgetBinding.bind(driverPhoneNoLayout);

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      IncludeLoaderBinding binding_progressView = IncludeLoaderBinding.bind(progressView);

      return new AddDriverFragmentBinding((ConstraintLayout) rootView, addDriverButton,
          driverNameEt, driverNameTil, binding_driverPhoneNoLayout, binding_progressView);
    }
    // getResourceName returns the package:type/entry form. A missing add_driver_button therefore
    // gives a message ending in id/add_driver_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
