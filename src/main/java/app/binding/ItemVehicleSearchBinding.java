package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to one row of the vehicle search: the vehicle number as a radio button.
 */
public final class ItemVehicleSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton chbVehicleNumber;

  private ItemVehicleSearchBinding(@NonNull LinearLayout rootView, @NonNull RadioButton chbVehicleNumber) {
    this.rootView = rootView;
    this.chbVehicleNumber = chbVehicleNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static ItemVehicleSearchBinding bind(@NonNull View rootView) {
    View chbVehicleNumberView = find(rootView, R.id.chb_vehicle_number);
    return new ItemVehicleSearchBinding((LinearLayout) rootView, (RadioButton) chbVehicleNumberView);
  }

  @NonNull
  public static ItemVehicleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vehicle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
