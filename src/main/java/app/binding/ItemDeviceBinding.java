/*
 * Binds item_device, a row with three texts and a button. inflate builds the row and passes it to
 * bind. bind resolves serial_number, vehicle_number, status_text and action_button through
 * RequiredViews.find, in that order, and then casts them into the private constructor.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to one row of the device list: serial number, vehicle, status and the assign or unassign button.
 */
public final class ItemDeviceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView vehicleNumber;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button actionButton;

  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView serialNumber, @NonNull TextView vehicleNumber, @NonNull TextView statusText, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.serialNumber = serialNumber;
    this.vehicleNumber = vehicleNumber;
    this.statusText = statusText;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Each result is kept as a plain View and cast only in the constructor call below.
    View serialNumberView = find(rootView, R.id.serial_number);
    View vehicleNumberView = find(rootView, R.id.vehicle_number);
    View statusTextView = find(rootView, R.id.status_text);
    View actionButtonView = find(rootView, R.id.action_button);
    // All four casts, plus the cast of the root to LinearLayout, happen here. A view of another
    // class throws ClassCastException, for example a plain TextView under action_button.
    return new ItemDeviceBinding((LinearLayout) rootView, (TextView) serialNumberView, (TextView) vehicleNumberView, (TextView) statusTextView, (Button) actionButtonView);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
