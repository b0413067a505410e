/*
 * Binds item_driver_list, a row with an inner driver_layout and three texts. inflate builds the
 * row and passes it to bind. bind resolves driver_layout, driver_name, driver_phone and status
 * through RequiredViews.find, then casts them into the private constructor.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to one row of the drivers list: name, phone and vehicle.
 */
public final class ItemDriverListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the row, found by driver_layout. It is a separate object from the
   * rootView that getRoot returns.
   */
  @NonNull
  public final LinearLayout driverLayout;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView driverPhone;

  @NonNull
  public final TextView status;

  private ItemDriverListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout driverLayout, @NonNull TextView driverName, @NonNull TextView driverPhone, @NonNull TextView status) {
    this.rootView = rootView;
    this.driverLayout = driverLayout;
    this.driverName = driverName;
    this.driverPhone = driverPhone;
    this.status = status;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static ItemDriverListBinding bind(@NonNull View rootView) {
    View driverLayoutView = find(rootView, R.id.driver_layout);
    View driverNameView = find(rootView, R.id.driver_name);
    View driverPhoneView = find(rootView, R.id.driver_phone);
    View statusView = find(rootView, R.id.status);
    // The casts run only after all four finds. driver_layout must be a LinearLayout and the other
    // three TextViews, or ClassCastException is thrown; the root must also be a LinearLayout.
    return new ItemDriverListBinding((LinearLayout) rootView, (LinearLayout) driverLayoutView, (TextView) driverNameView, (TextView) driverPhoneView, (TextView) statusView);
  }

  @NonNull
  public static ItemDriverListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriverListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and the branch below attaches only when asked. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_driver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
