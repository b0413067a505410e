/*
 * Typed references for one row of the vehicle icon picker. inflate always inflates without
 * attaching, adds the root to the parent itself only when asked, and then calls bind. bind looks
 * up the icon and the radio button by id, throws NullPointerException if either is absent, and
 * builds the binding around the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to item_vehicle_icon: one icon of the icon picker, with its radio button. */
public final class VehicleIconItemBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout vehicleCl;
  @NonNull public final ImageView icon;
  @NonNull public final AppCompatRadioButton radioButton;

  private VehicleIconItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    // vehicleCl is the same ConstraintLayout as the root, not a separate child, so getRoot() and
    // vehicleCl return one object.
    this.vehicleCl = rootView;
    this.icon = icon;
    this.radioButton = radioButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleIconItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so it can supply layout params for the root;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_vehicle_icon, parent, false);
    // attachToParent with a null parent is ignored, and the root is returned unattached.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleIconItemBinding bind(@NonNull View rootView) {
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radio_button);
    // Both lookups run before this check, so the message does not say which of the two views is
    // missing.
    if (icon == null || radioButton == null) {
      throw new NullPointerException("Missing required view in item_vehicle_icon");
    }
    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new VehicleIconItemBinding((ConstraintLayout) rootView, icon, radioButton);
  }
}
