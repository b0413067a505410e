/*
 * Binds one item_fuel_capacity_row, a heading text and a capacity edit text. inflate builds the
 * row and hands it to bind. bind checks tv_heading first and et_capacity second, and calls the
 * private constructor only when both are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.LocoTextInputEditText;
import com.yamme1.R;

/** Typed references to the item_fuel_capacity_row layout's views: one tank's capacity input. */
public final class FuelCapacityRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final LocoTextInputEditText etCapacity;

  private FuelCapacityRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeading,
      @NonNull LocoTextInputEditText etCapacity) {
    this.rootView = rootView;
    this.tvHeading = tvHeading;
    this.etCapacity = etCapacity;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelCapacityRowBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the throw below names whichever view was missing.
    // When both are absent, that is tv_heading, because et_capacity is then never looked up.
    int id = R.id.tv_heading;
    TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
    if (tvHeading != null) {
      id = R.id.et_capacity;
      LocoTextInputEditText etCapacity = ViewBindings.findChildViewById(rootView, id);
      if (etCapacity != null) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new FuelCapacityRowBinding((LinearLayout) rootView, tvHeading, etCapacity);
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static FuelCapacityRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelCapacityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the parent only lends layout params. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_fuel_capacity_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
